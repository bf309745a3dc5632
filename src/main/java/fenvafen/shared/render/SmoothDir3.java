/*
 * 3D counterpart of SmoothDir: it captures a new target direction once per tick and lerps from the
 * previous target by t.
 */
package fenvafen.shared.render;

import fenvafen.shared.math.Vec3;
import fenvafen.shared.math.Vec3Const;

public class SmoothDir3
{
    private final Vec3 _beginDir = new Vec3();
    private final Vec3 _endDir = new Vec3();

    private int _lastTick = -1;

    public Vec3Const getDir(Vec3Const dir, int tick, double t)
    {
        if( _lastTick != tick )
        {
            _beginDir.set(_endDir);
            _endDir.set(dir);

            _lastTick = tick;
        }

        // Until a second tick arrives, the start of the lerp is _endDir's initial value.
        return _beginDir.lerp(_endDir, t);
    }
}
