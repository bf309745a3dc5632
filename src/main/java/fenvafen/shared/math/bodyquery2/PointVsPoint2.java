/*
 * Treats two points as bodies that can never touch, so every query reports no contact.
 */
package fenvafen.shared.math.bodyquery2;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Point2;

/**
 * Two points never collide.
 */
public class PointVsPoint2 extends IBodyQuery2<Point2, Point2>
{
    @Override
    public boolean collides(Point2 p1, Point2 p2)
    {
        return false;
    }

    @Override
    public double getPenetrationAndNormal(Point2 p1, Point2 p2, Vec2 normal)
    {
        // collides always returns false, so callers should never ask for contact data here.
        Debug.assertion(false, "Two points should never have collided.");
        return 0;
    }

    @Override
    public double getToi(Point2 p1, Point2 p2, Vec2Const deltaVel)
    {
        return -1; // Never collide.
    }

    @Override
    public CollisionInfo getCollisionInfo(Point2 p1, Point2 p2, Vec2Const deltaVel, CollisionInfo resultIn)
    {
        // No collision with zero penetration, written into the caller's instance.
        resultIn.setNoCollision(0);
        return resultIn;
    }
}
