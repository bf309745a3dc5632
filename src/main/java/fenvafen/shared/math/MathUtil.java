/*
 * Static helpers for flooring, degree and radian conversion, and tolerance comparison of doubles.
 */
package fenvafen.shared.math;

public class MathUtil
{
    private static final double BigEnoughFloor = 16384.0f;
    private static final int BigEnoughInt = 16384;

    public static final double Epsilon = 1.0e-7;
    private static final double _d2r = 0.017453292519943295;
    private static final double _r2d = 57.29577951308232;

    /**
     * Shifts by 16384 so the int cast, which truncates toward zero, floors instead: -2.5 becomes
     * 16381.5, casts to 16381, then gives -3. Only values above -16384 floor correctly.
     */
    public static int floor(double value)
    {
        return (int) (BigEnoughFloor + value) - BigEnoughInt;
    }

    public static double deg2rad(double degrees)
    {
        return _d2r * degrees;
    }

    public static double rad2deg(double radians)
    {
        return _r2d * radians;
    }

    public static boolean isNear(double a, double b)
    {
        return isNear(a, b, Epsilon);
    }

    public static boolean isNear(double a, double b, double tolerance)
    {
        return Math.abs(a - b) < tolerance;
    }
}
