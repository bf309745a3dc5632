/*
 * Interpolates a 2D direction between the values captured at the last two ticks, for rendering at
 * fraction t between them.
 */
package fenvafen.shared.render;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class SmoothDir
{
    private final Vec2 _beginDir = new Vec2();
    private final Vec2 _endDir = new Vec2();
    private final Vec2 _temp = new Vec2();

    private int _lastTick = -1;

    public Vec2Const getDir(Vec2Const dir, int tick, double t)
    {
        // A new tick shifts the previous target into the start slot. On the first call the start
        // is _endDir's initial value, because nothing seeds it.
        if( _lastTick != tick )
        {
            _beginDir.set(_endDir);
            _endDir.set(dir);

            _lastTick = tick;
        }

        _temp.set(_beginDir);
        _temp.lerpSelf(_endDir, t);

        // Returns the same internal vector on every call, so the next call overwrites it.
        return _temp;
    }
}
