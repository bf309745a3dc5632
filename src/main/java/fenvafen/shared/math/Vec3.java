/*
 * Mutable 3D vector over the x, y and z fields of Vec3Const: each *Self method changes this vector
 * in place and returns it for chaining. The static helpers build a random unit direction or
 * exchange two vectors' contents.
 */
package fenvafen.shared.math;

public class Vec3 extends Vec3Const
{
    public Vec3()
    {
        this(0.0f, 0.0f, 0.0f);
    }

    public Vec3(double x, double y, double z)
    {
        super(x, y, z);
    }

    /**
     * Choosing z uniformly in [-1, 1) and scaling the circle at the chosen angle by sqrt(1 − z²)
     * gives a unit vector spread uniformly over the sphere; z = 0.6 makes the xy radius 0.8.
     */
    public static Vec3 createRandomDir()
    {
        double angle = Math.random() * Math.PI * 2.0; // random between 0 and 2*pi
        double z = Math.random() * 2.0 - 1.0; // random between -1.0 and 1.0
        double sqrt = Math.sqrt(1.0 - z * z);

        return new Vec3(Math.cos(angle) * sqrt, Math.sin(angle) * sqrt, z);
    }

    /**
     * Copies the components through locals, so both objects keep their identity and any outside
     * references now see the swapped values.
     */
    public static void swap(Vec3 v1, Vec3 v2)
    {
        double x = v1.x;
        double y = v1.y;
        double z = v1.z;

        v1.x = v2.x;
        v1.y = v2.y;
        v1.z = v2.z;
        v2.x = x;
        v2.y = y;
        v2.z = z;
    }

    public Vec3 set(Vec3Const v)
    {
        x = v.x;
        y = v.y;
        z = v.z;
        return this;
    }

    public Vec3 set(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public Vec3 zero()
    {
        this.x = 0.0f;
        this.y = 0.0f;
        this.z = 0.0f;
        return this;
    }

    public Vec3 addSelf(Vec3Const v)
    {
        x += v.x;
        y += v.y;
        z += v.z;
        return this;
    }

    public Vec3 addXYZSelf(double dx, double dy, double dz)
    {
        x += dx;
        y += dy;
        z += dz;
        return this;
    }

    public Vec3 subSelf(Vec3Const v)
    {
        x -= v.x;
        y -= v.y;
        z -= v.z;
        return this;
    }

    public Vec3 subSelf(double dx, double dy, double dz)
    {
        x -= dx;
        y -= dy;
        z -= dz;
        return this;
    }

    public Vec3 mulSelf(Vec3Const v)
    {
        x *= v.x;
        y *= v.y;
        z *= v.z;
        return this;
    }

    public Vec3 mulSelf(double rhsx, double rhsy, double rhsz)
    {
        x *= rhsx;
        y *= rhsy;
        z *= rhsz;
        return this;
    }

    /**
     * Division by a zero component follows IEEE rules and yields infinity or NaN rather than
     * throwing.
     */
    public Vec3 divSelf(Vec3Const v)
    {
        x /= v.x;
        y /= v.y;
        z /= v.z;
        return this;
    }

    public Vec3 divSelf(double dx, double dy, double dz)
    {
        x /= dx;
        y /= dy;
        z /= dz;
        return this;
    }

    public Vec3 scaleSelf(double scaler)
    {
        x *= scaler;
        y *= scaler;
        z *= scaler;
        return this;
    }

    public Vec3 rescaleSelf(double length)
    {
        double l = length / Math.sqrt(x * x + y * y + z * z);

        x *= l;
        y *= l;
        z *= l;
        return this;
    }

    /**
     * (2, 3, 6) has length 7 and becomes (2/7, 3/7, 6/7); a zero vector gives NaN components.
     */
    public Vec3 normalizeSelf()
    {
        double normalized = 1.0f / Math.sqrt(x * x + y * y + z * z);

        x *= normalized;
        y *= normalized;
        z *= normalized;
        return this;
    }

    public Vec3 negateSelf()
    {
        x = -x;
        y = -y;
        z = -z;
        return this;
    }

    /**
     * Unclamped: t = 0.5 gives the midpoint, and t = 2 extrapolates past v.
     */
    public Vec3 lerpSelf(Vec3Const v, double t)
    {
        x += (v.x - x) * t;
        y += (v.y - y) * t;
        z += (v.z - z) * t;
        return this;
    }
}
