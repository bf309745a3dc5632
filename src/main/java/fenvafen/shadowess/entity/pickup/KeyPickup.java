/*
 * A pickup with a 0.75-radius circle body. getRadius reads the radius back, relying on the
 * constructor having built a Circle2.
 */
package fenvafen.shadowess.entity.pickup;

import fenvafen.shadowess.level.Level;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Circle2;

public class KeyPickup extends Pickup
{
    public KeyPickup(Level level, Vec2Const pos)
    {
        super(level, new Circle2(pos, 0.75));
    }

    public double getRadius()
    {
        return ((Circle2)super.getBody()).getRadius();
    }
}
