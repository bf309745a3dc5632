package fenvafen.libgdx.util;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

/**
 * Path event carrying a start position and a length.
 */
public final class LengthEvent extends PathEvent {
	public final Vec2 start;
	public final double length;

	public LengthEvent(Vec2Const _start, double _length,int _index, double _time) {
		super(_index, _time);
		start = _start.clone();
		length = _length;
	}
}
