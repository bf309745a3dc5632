/*
 * Mutable 2D vector: each *Self method changes this vector in place and returns it for chaining,
 * while Vec2Const's methods allocate a new Vec2. The named constants follow a y-down screen
 * convention, so Up is (0, -1).
 */
package fenvafen.shared.math;

public class Vec2 extends Vec2Const
{
    public final static double Epsilon = 1.0e-7;
    /**
     * Comparisons in Vec2Const work on squared distances, so they test against this squared
     * tolerance of 1e-14.
     */
    public final static double EpsilonSqr = Epsilon * Epsilon;

    public final static Vec2Const Right = new Vec2Const(1.0f, 0.0f);
    public final static Vec2Const Left = new Vec2Const(-1.0f, 0.0f);
    public final static Vec2Const Up = new Vec2Const(0.0f, -1.0f);
    public final static Vec2Const Down = new Vec2Const(0.0f, 1.0f);
    public final static Vec2Const Zero = new Vec2Const();

    public Vec2()
    {
        this(0.0f, 0.0f);
    }

    public Vec2(double x, double y)
    {
        super(x, y);
    }

    /**
     * Angle is uniform in [0, 2π) from Math.random, so the unit vector does not come from the
     * seeded Random.
     */
    public static Vec2 createRandomDir()
    {
        double angle = Math.random() * Math.PI * 2.0; // random between 0 and 2*pi
        return new Vec2(Math.cos(angle), Math.sin(angle));
    }

    public static void swap(Vec2 v1, Vec2 v2)
    {
        double x = v1.x;
        double y = v1.y;

        v1.x = v2.x;
        v1.y = v2.y;
        v2.x = x;
        v2.y = y;
    }

    public Vec2 set(Vec2Const v)
    {
        x = v.x;
        y = v.y;
        return this;
    }

    public Vec2 set(double x, double y)
    {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vec2 zero()
    {
        x = 0.0f;
        y = 0.0f;
        return this;
    }

    public Vec2 addSelf(Vec2Const v)
    {
        x += v.x;
        y += v.y;
        return this;
    }

    public Vec2 addSelf(double dx, double dy)
    {
        x += dx;
        y += dy;
        return this;
    }

    public Vec2 subSelf(Vec2Const v)
    {
        x -= v.x;
        y -= v.y;
        return this;
    }

    public Vec2 subSelf(double dx, double dy)
    {
        x -= dx;
        y -= dy;
        return this;
    }

    public Vec2 mulSelf(Vec2Const v)
    {
        x *= v.x;
        y *= v.y;
        return this;
    }

    public Vec2 mulSelf(double rhsX, double rhsY)
    {
        x *= rhsX;
        y *= rhsY;
        return this;
    }

    public Vec2 divSelf(Vec2Const v)
    {
        x /= v.x;
        y /= v.y;
        return this;
    }

    public Vec2 divSelf(double dx, double dy)
    {
        x /= dx;
        y /= dy;
        return this;
    }

    public Vec2 scaleSelf(double scaler)
    {
        x *= scaler;
        y *= scaler;
        return this;
    }

    /**
     * A zero-length vector gives a NaN or infinite factor and so NaN components.
     */
    public Vec2 rescaleSelf(double length)
    {
        double l = length / Math.sqrt(x * x + y * y);

        x *= l;
        y *= l;
        return this;
    }

    public Vec2 normalizeSelf()
    {
        double normalized = 1.0f / Math.sqrt(x * x + y * y);

        x *= normalized;
        y *= normalized;
        return this;
    }

    /**
     * Positive angles turn +x toward +y, clockwise on a y-down screen: (1, 0) rotated by π/2 gives
     * (0, 1). vx holds the new x so that y is computed from the old one.
     */
    public Vec2 rotateSelf(double rads)
    {
        double sin = Math.sin(rads);
        double cos = Math.cos(rads);
        double vx = (x * cos) - (y * sin);

        y = (sin * x) + (cos * y);
        x = vx;
        return this;
    }

    /**
     * Quarter turn toward +y that keeps the length: Up (0, -1) becomes Right (1, 0).
     */
    public Vec2 normalRightSelf()
    {
        double vx = x;

        x = -y;
        y = vx;
        return this;
    }

    /**
     * Opposite quarter turn: Up (0, -1) becomes Left (-1, 0).
     */
    public Vec2 normalLeftSelf()
    {
        double vx = x;

        x = y;
        y = -vx;
        return this;
    }

    public Vec2 negateSelf()
    {
        x = -x;
        y = -y;
        return this;
    }

    // Assumes the spinor has unit length
    public Vec2 rotateSpinorSelf(Vec2Const v)
    {
        // Complex multiplication (x + iy)(v.x + i v.y); vx is buffered because the new y still
        // needs the old x.
        double vx = (x * v.x) - (y * v.y);

        y = (x * v.y) + (y * v.x);
        x = vx;
        return this;
    }

    /**
     * t = 0 leaves this unchanged and t = 1 gives v; t is not clamped, so values outside 0..1
     * extrapolate.
     */
    public Vec2 lerpSelf(Vec2Const v, double t)
    {
        x += (v.x - x) * t;
        y += (v.y - y) * t;
        return this;
    }

    // Absolute value (component wise)
    public Vec2 absSelf()
    {
        x = Math.abs(x);
        y = Math.abs(y);
        return this;
    }

    // Minimum (component wise)
    public Vec2 minSelf(double minx, double miny)
    {
        // Caps each component at its own bound; maxSelf below sets a floor the same way.
        x = Math.min(x, minx);
        y = Math.min(y, miny);
        return this;
    }

    public Vec2 maxSelf(double maxx, double maxy)
    {
        x = Math.max(x, maxx);
        y = Math.max(y, maxy);
        return this;
    }
}
