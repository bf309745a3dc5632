/*
 * Tests two counter-clockwise point outlines for overlap with a separating-edge check. collides
 * takes each edge of both shapes in turn, builds its right-hand normal and lets _whichSide
 * classify the other shape's points against that edge's line; finding the whole other shape on the
 * positive side of any edge ends the test with false.
 */
package fenvafen.shared.math.bodyquery2;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.IPrimitive2;

public class PrimitiveVsPrimitive2 extends IBodyQuery2<IPrimitive2, IPrimitive2>
{
    @Override
    public boolean collides(
            IPrimitive2 p1,
            IPrimitive2 p2)
    {
        boolean result = true;
        Vec2[] b1 = p1.getPointsCcw();
        Vec2[] b2 = p2.getPointsCcw();
        int len1, len2, i;
        int p;
        Vec2Const v;
        Vec2Const n1;
        Vec2Const n2;

        len1 = b1.length;
        len2 = b2.length;

        // P1 normal side tests.
        p = len1 - 1; // Last point.
        for (i = 0; i < len1; i++)
        {
            v = b1[i];
            // The edge runs from the previous point to this one, starting with the wrap-around
            // edge from the last point; only the normal's sign is used, so it is not normalized.
            n1 = v.sub(b1[p]).normalRight();

            if (_whichSide(b2, n1, v) > 0)
                {return false;}

            p = i; // Set last point.
        }

        // P2 normal side tests.
        p = len2 - 1; // Last point.
        for (i = 0; i < len2; i++)
        {
            v = b2[i];
            n2 = v.sub(b2[p]).normalRight();

            if (_whichSide(b1, n2, v) > 0)
                {return false;}

            p = i; // Set last point.
        }

        return result;
    }


    @Override
    public double getPenetrationAndNormal(IPrimitive2 p1, IPrimitive2 p2, Vec2 normal)
    {
        Debug.assertion(false, "Not implemented");
        return 0.0;
    }

    @Override
    public double getToi(IPrimitive2 p1, IPrimitive2 p2, Vec2Const deltaVel)
    {
        Debug.assertion(false, "Not implemented");
        return -1.0;
    }

    @Override
    public CollisionInfo getCollisionInfo(IPrimitive2 p1, IPrimitive2 p2, Vec2Const deltaVel, CollisionInfo resultIn)
    {
        Debug.assertion(false, "Not implemented");
        return null;
    }


    private int _whichSide(
            Vec2[] poly,
            Vec2Const n,
            Vec2Const v)
    {
        // Result is 0 when points straddle the line, +1 when all lie on or past it with at least
        // one strictly positive, and -1 otherwise, including when every point lies on the line; a
        // shape touching an edge line only at its points therefore counts as separated.
        int result = 0;
        int plus = 0;
        int min = 0;

        for (int i = 0; i < poly.length; i++)
        {
            double f = n.dot(poly[i].sub(v));

            if (f > 0)
                {plus++;}
            else if (f < 0)
                {min++;}

            // Points on both sides.
            if (plus > 0 && min > 0)
            {
                return result;
            }
        }

        if (result == 0)
            {result = plus > 0 ? +1 : -1;}

        return result;
    }
}
