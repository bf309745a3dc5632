/*
 * A physics entity tagged "light" whose shape comes from the given body and whose facing comes
 * from dir.
 */
package fenvafen.shadowess.entity.light;

import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.IBody2;
import fenvafen.shared.physics.entity.PhysicsEntity;

public class Light extends PhysicsEntity 
{
    public Light(Vec2Const dir, IBody2 body)
    {
        super(body, 1, 0, true, "light");
        setDir(dir);
    }  
}
