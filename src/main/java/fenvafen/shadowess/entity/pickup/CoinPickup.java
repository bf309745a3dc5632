/*
 * A pickup with a 0.5-radius circle body carrying a caller-supplied integer id. getRadius returns
 * the constant rather than reading the body.
 */
package fenvafen.shadowess.entity.pickup;

import fenvafen.shadowess.level.Level;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Circle2;

public class CoinPickup extends Pickup
{
    private final int _id;

    public CoinPickup(Level level, Vec2Const pos, int id)
    {
        super(level, new Circle2(pos, 0.5));
        _id = id;
    }

    public double getRadius()
    {
        return 0.5;
    }

    public int getPickupId()
    {
        return _id;
    }
}
