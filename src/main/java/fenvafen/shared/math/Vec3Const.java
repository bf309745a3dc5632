/*
 * Holds a mutable x, y, z triple; lerp builds a new Vec3 and leaves both inputs unchanged.
 */
package fenvafen.shared.math;

/**
 * Like Vec2Const: the fields are public and mutable, and the methods here return a new Vec3.
 */
public class Vec3Const
{
    public double x;
    public double y;
    public double z;

    public Vec3Const(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // Linear blending
    public Vec3 lerp(Vec3Const v, double t)
    {
        // Works per axis as a + (b - a) * t, so x 2 and 6 at t 0.25 gives 3.
        return new Vec3(x + (v.x - x) * t, y + (v.y - y) * t, z + (v.z - z) * t);
    }
}
