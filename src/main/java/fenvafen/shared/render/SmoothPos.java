/*
 * Smooths a 2D position across ticks. Each new tick records the previous and current positions and
 * their difference, and every call returns begin plus difference times t.
 */
package fenvafen.shared.render;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class SmoothPos
{
    private final Vec2 _beginPos = new Vec2();
    private final Vec2 _endPos = new Vec2();
    private final Vec2 _dir = new Vec2();
    private final Vec2 _temp = new Vec2();

    private int _lastTick = -1;

    public Vec2Const getPos(Vec2Const pos, int tick, double t)
    {
        if( _lastTick != tick )
        {
            // The first call seeds both ends with pos, so the object does not slide in from the
            // initial vector.
            if( _lastTick == -1 )
                _endPos.set(pos);

            _beginPos.set(_endPos);
            _endPos.set(pos);

            _dir.set(_endPos);
            _dir.subSelf(_beginPos);

            _lastTick = tick;
        }

        // The result goes into a shared temp vector that the next call overwrites. For example,
        // begin (0,0), end (10,4) and t 0.5 give (5,2).
        _temp.set(_dir);
        _temp.scaleSelf(t);
        _temp.addSelf(_beginPos);

        return _temp;
    }
}
