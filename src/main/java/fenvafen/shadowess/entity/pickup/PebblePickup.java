/*
 * A pickup whose body is a 0.5-radius circle centred at the given position.
 */
package fenvafen.shadowess.entity.pickup;

import fenvafen.shadowess.level.Level;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Circle2;

public class PebblePickup extends Pickup
{
    public PebblePickup(Level level, Vec2Const pos)
    {
        super(level, new Circle2(pos, 0.5));
    }
}
