package fenvafen.shared.math.util;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Frustum2;
import fenvafen.shared.math.body2.LineSegment2;

/**
 * The following contains methods to determine intersections, overlapping and clipping.
 */
public class Intersector
{
    // Temp instances to make it possible to avoid allocation.
    private static final Vec2 _tmp1 = new Vec2();
    /**
     * The static scratch vectors are shared by every call, so these methods must not run
     * concurrently.
     */
    private static final Vec2 _tmp2 = new Vec2();
    private static final Vec2 _tmp3 = new Vec2();
    private static final Vec2 _tmp4 = new Vec2();
    private static final Vec2 _tmpOut = new Vec2();

    /**
     * Test if a point touches a segment within a given radius.
     * @param line The line to test with.
     * @param pos The position to test with.
     * @param radius The radius.
     */
    public static boolean intersects(LineSegment2 line, Vec2Const pos, double radius)
    {
        getClosestPos(line, pos, _tmpOut);
        // The comparison is strict, so a point at exactly radius distance does not intersect.
        return pos.distanceSqr(_tmpOut) < radius * radius;
    }

    /**
     * Get the closest position on the line to a point.
     * @param line The line to test with.
     * @param pos The position to test with.
     * @return Returns the closest point on the line.
     */
    public static Vec2 getClosestPos(LineSegment2 line, Vec2Const pos) {
        getClosestPos(line, pos, _tmpOut);
        // Returns a copy because _tmpOut is overwritten by the next call.
        return _tmpOut.clone();
    }

    /**
     * Get the closest position on the line to a point.
     * Puts the value into out instance.
     * @param line The line to test with.
     * @param pos The position to test with.
     * @param out The instance to put the result in.
     */
    public static void getClosestPos(LineSegment2 line, Vec2Const pos, Vec2 out)
    {
        // u is the projection of pos onto the segment as a fraction of its length. Example: p1 =
        // (0, 0), p2 = (10, 0), pos = (3, 4) gives u = 0.3 and the result (3, 0).
        Vec2 vecDir = _tmp1.set(line.getP2()).subSelf(line.getP1()); // p1 to p2
        Vec2 p1ToPos = _tmp2.set(pos).subSelf(line.getP1()); // p1 to pos.

        // Find proportion on line of intersection.
        double u = vecDir.dot(p1ToPos) / vecDir.lengthSqr();

        // Clamp to line.
        if (u <= 0)
            {out.set(line.getP1());} // p1.
        else if (u >= 1)
            {out.set(line.getP2());} // p2.
        else
            {out.set(vecDir.scaleSelf(u).addSelf(line.getP1()));} // p1 + vector
    }

    /**
     * Test if two segments intersect, puts the intersection point into out.
     */
    public static boolean getIntersectionPos(
            LineSegment2 ray1,
            LineSegment2 ray2,
            Vec2 out)
    {
        boolean collides;

        Vec2Const a1 = ray1.getP1();
        Vec2Const a2 = ray1.getP2();
        Vec2Const b1 = ray2.getP1();
        Vec2Const b2 = ray2.getP2();

        // vb is perpendicular to B, so npa.dot(vb) is zero exactly when A is parallel to B.
        Vec2 vb = _tmp1.set(b2).subSelf(b1).normalLeftSelf();
        Vec2 npa = _tmp2.set(a2).subSelf(a1);
        double normal = npa.dot(vb);

        if (Math.abs(normal) < Vec2.Epsilon)
        { // Parallel or almost.
            collides = false;
        }
        else
        {
            Vec2 v = _tmp3.set(b1).subSelf(a1);
            // t is the fraction along A where it meets B's line. The bounds are inclusive, so
            // touching endpoints count.
            double t = v.dot(vb) / normal;
            if (t < 0 || t > 1)
            { // A range.
                collides = false;
            }
            else
            {
                // u is the matching fraction along B, computed with A's perpendicular.
                double u = v.dot(_tmp4.set(npa).normalLeftSelf()) / normal;
                if (u < 0 || u > 1)
                { // B range.
                    collides = false;
                }
                else
                { // Intersection point.
                    // npa is scaled in place, which is fine because _tmp2 is not read after this.
                    out.set(npa.scaleSelf(t).addSelf(a1));
                    collides = true;
                }
            }
        }

        return collides;
    }

    public static boolean clipLine(LineSegment2 line, Frustum2 fov)
    {
        Vec2Const p = fov.getPos();
        Vec2Const left = fov.getLeft();
        Vec2Const right = fov.getRight();

        // New segments are allocated on every call.
        LineSegment2 leftLine = new LineSegment2(p, left);
        LineSegment2 rightLine = new LineSegment2(p, right);

        Vec2 leftIp = leftLine.getIntersectionPos(line);
        Vec2 rightIp = rightLine.getIntersectionPos(line);

        // The line is clipped in place: a left edge hit replaces P1 and a right edge hit replaces
        // P2. It is modified even when the method returns false.
        if(leftIp != null)
            {line.setP1(leftIp);}

        if(rightIp != null)
            {line.setP2(rightIp);}

        // Returns true only when both frustum edges cross the line.
        return leftIp != null && rightIp != null;
    }
}
