/*
 * Non-mutating 2D vector operations over public x and y fields: each method leaves this vector
 * unchanged and returns a scalar, a flag or a new Vec2. Comparisons test squared quantities
 * against Vec2.EpsilonSqr, and angles come from atan2. Spinor methods treat (x, y) as the complex
 * number x + iy, so multiplying by a unit spinor rotates. Vec2 adds in-place versions.
 */
package fenvafen.shared.math;

public class Vec2Const
{
    /**
     * 180 divided by π, converting radians to degrees.
     */
    private static final double _RadsToDeg = 57.29577951308232;

    public double x;
    public double y;

    public Vec2Const()
    {
        this(0.0f, 0.0f);
    }

    public Vec2Const(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Always a new mutable Vec2, the usual way to get a writable copy of a constant such as Up.
     */
    public Vec2 clone()
    {
        return new Vec2(x, y);
    }

    // + operator
    public Vec2 add(Vec2Const v)
    {
        return new Vec2(x + v.x, y + v.y);
    }

    public Vec2 add(double dx, double dy)
    {
        return new Vec2(x + dx, y + dy);
    }

    // - operator
    public Vec2 sub(Vec2Const v)
    {
        return new Vec2(x - v.x, y - v.y);
    }

    public Vec2 sub(double dx, double dy)
    {
        return new Vec2(x - dx, y - dy);
    }

    // * operator (hadamard)
    public Vec2 mul(Vec2Const v)
    {
        return new Vec2(x * v.x, y * v.y);
    }

    public Vec2 mul(double rhsX, double rhsY)
    {
        return new Vec2(x * rhsX, y * rhsY);
    }

    // / operator (hadamard)
    public Vec2 div(Vec2Const v)
    {
        return new Vec2(x / v.x, y / v.y);
    }

    public Vec2 div(double dx, double dy)
    {
        return new Vec2(x / dx, y / dy);
    }

    // Scale (scalar multiplication)
    public Vec2 scale(double scaler)
    {
        return new Vec2(x * scaler, y * scaler);
    }

    // Scale to a given length/magnitude
    public Vec2 rescale(double length)
    {
        // (3, 4) has length 5, so rescaling to 10 uses factor 2 and gives (6, 8); a zero vector
        // gives NaN.
        double l = length / Math.sqrt(x * x + y * y);

        return new Vec2(x * l, y * l);
    }

    // Normalize vector
    public Vec2 normalize()
    {
        // (3, 4) becomes (0.6, 0.8); a zero vector gives NaN components.
        double normalized = 1.0f / Math.sqrt(x * x + y * y);

        return new Vec2(x * normalized, y * normalized);
    }

    // Get vector length/magnitude
    public double length()
    {
        return Math.sqrt(x * x + y * y);
    }

    // Get vector length/magnitude squared
    public double lengthSqr()
    {
        return x * x + y * y;
    }

    public boolean nearLength(double length)
    {
        // The 1e-14 tolerance applies to the difference of squared lengths, not of the lengths
        // themselves.
        return Math.abs(x * x + y * y - length * length) < Vec2.EpsilonSqr;
    }

    // Get distance to another vector
    public double distance(Vec2Const v)
    {
        double dx = x - v.x;
        double dy = y - v.y;

        return Math.sqrt(dx * dx + dy * dy);
    }

    public double distance(double px, double py)
    {
        double delx = x - px;
        double dely = y - py;

        return Math.sqrt(delx * delx + dely * dely);
    }

    // Get distance squared to another vector
    public double distanceSqr(Vec2Const v)
    {
        double dx = x - v.x;
        double dy = y - v.y;

        return (dx * dx + dy * dy);
    }

    public double distanceSqr(double px, double py)
    {
        double delx = x - px;
        double dely = y - py;

        return (delx * delx + dely * dely);
    }

    // == operator
    public boolean equals(Vec2Const v)
    {
        // Exact comparison with no tolerance; because it takes a Vec2Const parameter it is an
        // overload, not an override of Object.equals.
        return (x == v.x) && (y == v.y);
    }

    public boolean equals(double px, double py)
    {
        return (x == px) && (y == py);
    }

    public boolean isNormalized()
    {
        // Squared length within 1e-14 of 1; Transform2.setLocalDir asserts this before storing a
        // direction.
        return Math.abs(x * x + y * y - 1.0) < Vec2.EpsilonSqr;
    }

    public boolean isZero()
    {
        return (x == 0) && (y == 0);
    }

    public boolean isNear(Vec2Const v)
    {
        // Comparing squared distance with 1e-14 means points closer than 1e-7 count as near.
        return distanceSqr(v) < Vec2.EpsilonSqr;
    }

    public boolean isNear(double vx, double vy)
    {
        return distanceSqr(vx, vy) < Vec2.EpsilonSqr;
    }

    public boolean isWithin(Vec2Const v, double radius)
    {
        return distanceSqr(v) < (radius * radius);
    }

    public boolean isWithin(double vx, double vy, double radius)
    {
        return distanceSqr(vx, vy) < (radius * radius);
    }

    /**
     * Rejects NaN and infinities; Transform2 asserts this on each position it sets or adds.
     */
    public boolean isValid()
    {
        return !Double.isNaN(x) && !Double.isNaN(y) && !Double.isInfinite(x) && !Double.isInfinite(y);
    }

    public double getDegrees()
    {
        return getRads() * _RadsToDeg;
    }

    public double getRads()
    {
        // Angle from +x in −π..π; with y down, Up (0, -1) gives −π/2 and Down gives π/2.
        return Math.atan2(y, x);
    }

    public double getRadsBetween(Vec2Const v)
    {
        // The components of this minus v go to atan2 as (dx, dy), so the angle is measured from +y
        // toward +x: a difference of (1, 0) gives π/2 and (0, 1) gives 0.
        return Math.atan2(x - v.x, y - v.y);
    }

    // Dot product
    public double dot(Vec2Const v)
    {
        return x * v.x + y * v.y;
    }

    public double dot(double rhsx, double rhsy)
    {
        return x * rhsx + y * rhsy;
    }

    // determinant of 2 vectors ( this X right )
    public double crossDet(Vec2Const v)
    {
        // Z part of the 3D cross product; its sign tells which side v lies on, e.g. Right against
        // Down gives 1.
        return x * v.y - y * v.x;
    }

    public double crossDet(double px, double py)
    {
        return x * py - y * px;
    }

    // Rotate by angle (in radians)
    public Vec2 rotate(double rads)
    {
        double sin = Math.sin(rads);
        double cos = Math.cos(rads);

        return new Vec2((x * cos) - (y * sin), (sin * x) + (cos * y));
    }

    // Get the normal to the right side of the current normalized vector
    public Vec2 normalRight()
    {
        return new Vec2(-y, x);
    }
    // Get the normal to the left side of the current normalized vector

    public Vec2 normalLeft()
    {
        return new Vec2(y, -x);
    }

    // Negation operator
    public Vec2 negate()
    {
        return new Vec2(-x, -y);
    }

    // Complex number multiplication with spinor == this rotated by spinor
    // Assumes spinor has unit length
    public Vec2 rotateSpinor(double rx, double ry)
    {
        // Spinor (cos a, sin a) gives the same result as rotate(a); (1, 0) rotated by (0, 1)
        // becomes (0, 1).
        return new Vec2((x * rx) - (y * ry), (x * ry) + (y * rx));
    }

    public Vec2 rotateSpinor(Vec2Const v)
    {
        return new Vec2((x * v.x) - (y * v.y), (x * v.y) + (y * v.x));
    }

    // Get spinor of rotation between 2 vectors
    public Vec2 spinorBetween(Vec2Const v)
    {
        // Returns (dot, cross) divided by this vector's squared length, the rotation taking this
        // onto v; the result is unit length only when both lengths match. Up to Right gives (0,
        // 1), and a zero-length this gives NaN.
        double scale = lengthSqr();
        double r = (v.x * x + v.y * y) / scale;
        double i = (v.y * x - v.x * y) / scale;

        return new Vec2(r, i);
    }

    // Linear blending
    public Vec2 lerp(Vec2Const v, double t)
    {
        return new Vec2(x + (v.x - x) * t, y + (v.y - y) * t);
    }

    // Spherical linear blending (normalized vectors)
    public Vec2 slerp(Vec2Const q, double t)
    {
        // Angle between the unit inputs; Right and Down give π/2, so t = 0.5 weights both by
        // sin(π/4) ≈ 0.707, giving (0.707, 0.707).
        double omega = Math.acos(this.dot(q));
        double sin = Math.sin(omega);

        Vec2 result;
        // Parallel or opposite inputs make sin near zero, so the division is skipped and a copy of
        // q is returned for any t.
        if (sin <= Vec2.Epsilon)
            result = q.clone();
        else
        {
            double s1 = Math.sin((1.0 - t) * omega) / sin;
            double s2 = Math.sin(omega * t) / sin;

            result = this.scale(s1).add(q.scale(s2));
        }

        return result;
    }

    // Reflection around normal
    public Vec2 reflect(Vec2Const normal)
    {
        // Mirrors across the line with unit normal n as v − 2(v·n)n: (1, 1) with normal (0, -1)
        // gives (1, -1).
        double lambda = 2.0 * (x * normal.x + y * normal.y);

        return new Vec2(x - normal.x * lambda, y - lambda * normal.y);
    }

    public Vec2 abs()
    {
        return new Vec2(Math.abs(x), Math.abs(y));
    }

    public String toString()
    {
        return "[" + x + ", " + y + "]";
    }

    public Vec2 getMin(Vec2Const v)
    {
        return new Vec2(Math.min(v.x, x), Math.min(v.y, y));
    }

    public Vec2 getMax(Vec2Const v)
    {
        return new Vec2(Math.max(v.x, x), Math.max(v.y, y));
    }
}
