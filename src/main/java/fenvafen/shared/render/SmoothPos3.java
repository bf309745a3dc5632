/*
 * 3D variant of SmoothPos in which the constructor seeds the end position. The first tick
 * therefore interpolates from that starting point, with no first-call check.
 */
package fenvafen.shared.render;

import fenvafen.shared.math.Vec3;
import fenvafen.shared.math.Vec3Const;

public class SmoothPos3
{
    private final Vec3 _beginPos = new Vec3();
    private final Vec3 _endPos = new Vec3();
    private final Vec3 _dir = new Vec3();
    private final Vec3 _temp = new Vec3();

    private int _lastTick = -1;

    public SmoothPos3(Vec3Const pos)
    {
        _endPos.set(pos);
    }

    /**
     * Returns the mutable internal _temp, which every call shares. A caller that needs the value
     * to last past the next call has to copy it.
     */
    public Vec3 getPos(Vec3Const pos, int tick, double t)
    {
        if( _lastTick != tick )
        {
            _beginPos.set(_endPos);
            _endPos.set(pos);

            _dir.set(_endPos);
            // _dir is cached once per tick, so repeated calls within the same tick only scale and
            // add.
            _dir.subSelf(_beginPos);

            _lastTick = tick;
        }

        _temp.set(_dir);
        _temp.scaleSelf(t);
        _temp.addSelf(_beginPos);

        return _temp;
    }
}
