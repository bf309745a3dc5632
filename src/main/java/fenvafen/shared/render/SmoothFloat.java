/*
 * Smooths a float for rendering by interpolating between the values seen at the previous tick and
 * the current tick.
 */
package fenvafen.shared.render;

public class SmoothFloat
{
    private float _begin = 0;
    private float _end = 0;

    private int _lastTick = -1;

    public float get(float value, int tick, double t)
    {
        if( _lastTick != tick )
        {
            // On the first call both ends get the value, so there is no jump from 0. For example,
            // 4 and then 8 on the next tick at t 0.25 gives 5.
            if( _lastTick == -1 )
                _end = value;

            _begin = _end;
            _end = value;

            _lastTick = tick;
        }

        return (float)(_begin + (_end - _begin) * t);
    }
}
