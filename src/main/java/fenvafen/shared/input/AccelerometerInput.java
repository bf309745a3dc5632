/*
 * Holds one three-axis accelerometer reading as plain doubles that an input source writes and game
 * code reads; the constructor and reset both put all three axes back to zero.
 */
package fenvafen.shared.input;

public class AccelerometerInput
{
    private double _x;
    private double _y;
    private double _z;

    public AccelerometerInput()
    {
        _x = _y = _z = 0.0f;
    }

    public void reset()
    {
        _x = _y = _z = 0.0f;
    }

    public double getX() { return _x; }
    public void setX(double value) { _x = value; }

    public double getY() { return _y; }
    public void setY(double value) { _y = value; }

    public double getZ() { return _z; }
    public void setZ(double value) { _z = value; }
}
