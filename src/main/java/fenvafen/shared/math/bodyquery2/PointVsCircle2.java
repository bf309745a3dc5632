/*
 * Answers point-against-circle queries: containment, penetration depth with a normal pointing from
 * centre to point, and the first time a moving point reaches the circle. getToi normalizes the
 * delta, solves the ray-circle quadratic in _getNormalizedToi and converts the distance to a
 * fraction of the delta; getCollisionInfo uses that fraction to choose no collision, is colliding
 * or will collide.
 */
package fenvafen.shared.math.bodyquery2;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.math.body2.Point2;

/**
 * Point vs Circle intersection.
 */
public class PointVsCircle2 extends IBodyQuery2<Point2, Circle2>
{
    private final Vec2 _m = new Vec2();
    private final Vec2 _deltaVel = new Vec2();
    private final Vec2 _ip = new Vec2();

    @Override
    public boolean collides(
            Point2 point,
            Circle2 circle)
    {
        return circle.isInside(point.getPos());
    }

    @Override
    public double getPenetrationAndNormal(
            Point2 point,
            Circle2 circle,
            Vec2 normal)
    {
        Vec2 circleToPoint = _m
                .set(point.getPos())
                .subSelf(circle.getPos());

        // Intersection distance.
        double dist = circleToPoint.length();
        // Positive inside, zero on the rim, negative outside, e.g. radius 2 with the point 1 away
        // gives 1.
        double penetration = circle.getRadius() - dist;

        // A point at the centre has no direction from it, so Vec2.Right is used instead.
        normal.set(
                dist > Vec2.Epsilon ?
                        circleToPoint.scaleSelf(1.0 / dist) :
                        Vec2.Right
        );

        return penetration;
    }

    @Override
    public double getToi(
            Point2 point,
            Circle2 circle,
            Vec2Const deltaVel)
    {
        _deltaVel.set(deltaVel);
        double length = _deltaVel.length();

        // Normalize the velocity unless it is too small.
        if (length > Vec2.Epsilon)
            {_deltaVel.scaleSelf(1.0 / length);}

        double toi = _getNormalizedToi(point, circle, _deltaVel);
        return toi <= 0 ? toi : toi / length;
    }

    @Override
    public CollisionInfo getCollisionInfo(
            Point2 point,
            Circle2 circle,
            Vec2Const deltaVel,
            CollisionInfo resultIn)
    {
        CollisionInfo result;
        Vec2Const pp = point.getPos();
        Vec2Const cp = circle.getPos();

        // Circle intersection distance.
        double penetration = circle.getRadius() - pp.distance(cp);

        /* Get exact collision info. TOI:
         * > 0.0 == will collide, 0.0 == is colliding, < 0.0 no collision. */
        double toi = getToi(point, circle, deltaVel);

        if (toi < 0)
        { // Will never collide
            result = resultIn.setNoCollision(penetration);
        }
        else
        { // Collision.
            _ip.set(deltaVel).scaleSelf(toi).addSelf(pp);
            // _ip is shifted in place, so from here it holds the offset from the centre, not the
            // impact point.
            Vec2 normal = _ip.subSelf(cp); // Circle center to impact point.

            if (toi == 0)
            { // Is colliding.
                if (normal.lengthSqr() > Vec2.EpsilonSqr)
                    {normal.normalizeSelf();}
                else
                    {normal.set(Vec2.Right);} // Collision at circle center, arbitrary dir.

                result = resultIn.setIsColliding(penetration, normal);
            }
            else
            { // Will collide.
                // The impact point lies on the rim, so this offset has the radius as its length.
                normal.normalizeSelf();
                result = resultIn.setWillCollide(toi, normal, penetration);
            }
        }

        return result;
    }

    private double _getNormalizedToi(
            Point2 point,
            Circle2 circle,
            Vec2Const normDeltaVel)
    {
        double result;
        Vec2 m = _m.set(point.getPos()).subSelf(circle.getPos());
        double r = circle.getRadius();
        double k;
        double b;
        double d;
        b = m.dot(normDeltaVel);
        k = m.lengthSqr() - r * r;

        // Outside (k > 0) and moving away (b > 0): the point can never reach the circle.
        if (k > 0 && b > 0)
        {
            result = -1;
        }
        else
        {
            // Reduced discriminant of t² + 2bt + k = 0; negative means the ray misses, e.g. start
            // (-5,0), centre at origin, radius 2, direction (1,0) give b -5, k 21, d 4, so t = 5 -
            // 2 = 3.
            d = b * b - k;

            if (d < 0)
            {
                result = -1;
            }
            else
            {
                result = -b - Math.sqrt(d);

                // Already inside, collision at start of movement (0.0).
                if (result < 0)
                    {result = 0;}
            }
        }

        return result;
    }
}
