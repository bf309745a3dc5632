/*
 * Answers point-against-axis-aligned-box queries: containment, penetration with a normal, and when
 * a point moving by a velocity delta first enters the box. getToi normalizes the delta and runs a
 * slab test that narrows an entry/exit interval in the shared tMin/tMax fields, then rescales the
 * result to a fraction of the delta; getCollisionInfo branches on that value.
 */
package fenvafen.shared.math.bodyquery2;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Aabb2;
import fenvafen.shared.math.body2.Point2;

/**
 * Point vs Aabb intersection.
 */
public class PointVsAabb2 extends IBodyQuery2<Point2, Aabb2>
{
    private final Vec2 _deltaVel = new Vec2();
    private final Vec2 _normal = new Vec2();
    private final Vec2 _ip = new Vec2();
    /**
     * Entry and exit distances along the normalized direction, narrowed by each _clip call;
     * _getNormalizedToi must reset them first.
     */
    private double tMin;
    private double tMax;

    @Override
    public boolean collides(Point2 point, Aabb2 aabb)
    {
        return aabb.isInside(point.getPos());
    }

    @Override
    public double getPenetrationAndNormal(
            Point2 point,
            Aabb2 aabb,
            Vec2 normal)
    {
        return aabb.getNormalAndPenetration(point.getPos(), normal);
    }

    @Override
    public double getToi(
            Point2 point,
            Aabb2 aabb,
            Vec2Const deltaVel)
    {
        _deltaVel.set(deltaVel);
        double length = _deltaVel.length();

        // Normalize the velocity unless it is too small.
        if (length > Vec2.Epsilon)
            {_deltaVel.scaleSelf(1.0 / length);}

        double toi = _getNormalizedToi(point, aabb, _deltaVel);
        // Dividing by the delta length turns a distance into a fraction of the delta, e.g.
        // distance 2 along a delta of length 4 gives 0.5; values above 1 mean the box lies beyond
        // this step.
        return toi <= 0 ? toi : toi / length;
    }

    @Override
    public CollisionInfo getCollisionInfo(
            Point2 point,
            Aabb2 aabb,
            Vec2Const deltaVel,
            CollisionInfo resultIn)
    {
        CollisionInfo result;
        double toi = getToi(point, aabb, deltaVel);

        if (toi < 0)
        {
            result = resultIn.setNoCollision(
                    aabb.getPenetration(point.getPos())
            );
        }
        else if (toi == 0)
        { // Is colliding.
            result = resultIn.setIsColliding(
                    aabb.getNormalAndPenetration(point.getPos(), _normal),
                    _normal
            );
        }
        else
        { // Will collide.
            _ip.set(deltaVel).scaleSelf(toi).addSelf(point.getPos());

            result = resultIn.setWillCollide(
                    toi,
                    aabb.getNormal(_ip, _normal),
                    aabb.getPenetration(point.getPos())
            );
        }

        return result;
    }

    private double _getNormalizedToi(
            Point2 point,
            Aabb2 aabb,
            Vec2Const normDeltaVel)
    {
        Vec2Const pp = point.getPos(); // Point pos.

        double result;
        // tMin starting at 0 makes a point already inside report 0 and rejects boxes wholly behind
        // the direction; tMax sets no length limit.
        tMin = 0.0;
        tMax = Double.MAX_VALUE;

        if (!_clip(pp.x, normDeltaVel.x, aabb.x1(), aabb.x2())) // Slab x.
            {result = -1;}
        else if (!_clip(pp.y, normDeltaVel.y, aabb.y1(), aabb.y2())) // Slab y.
            {result = -1;}
        else // Hit.
            {result = tMin;}

        return result;
    }

    private boolean _clip(
            double pc, // Pos coord.
            double vc, // Vel coord.
            double n1, // Box coord min.
            double n2) // Box coord max.
    {
        // A near-zero axis component never crosses this slab, so the point must already lie
        // between the bounds to hit.
        if (Math.abs(vc) < Vec2.Epsilon)
        {
            if (pc < n1 || pc > n2)
                {return false;}
        }
        else
        {
            double ood = 1.0 / vc; // Reciprocal of the velocity coord.

            double t1 = (n1 - pc) * ood;
            double t2 = (n2 - pc) * ood;

            // After this swap t2 is the entry distance and t1 the exit, e.g. pc 0, vc 1, bounds
            // 2..5 give entry 2, exit 5; with vc -1 the exit is -2, below tMin 0, so the clip
            // fails.
            if (t1 <= t2)
            {
                double t = t2;
                t2 = t1;
                t1 = t;
            }

            tMin = Math.max(tMin, t2);
            tMax = Math.min(tMax, t1);

            if (tMin > tMax)
                {return false;}
        }

        return true;
    }
}
