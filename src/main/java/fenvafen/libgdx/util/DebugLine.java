/*
 * Records a line segment for later debug drawing, keeping clone() of both ends rather than the
 * caller's vectors, plus colour and width.
 */
package fenvafen.libgdx.util;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

/**
 * Queued debug line from start to end.
 */
public final class DebugLine extends DebugShape
{
	public final Vec2 start;
	public final Vec2 end;

	public DebugLine(Vec2Const _start, Vec2Const _end, int _color, double _width)
	{
		super(_color, _width);
		start = _start.clone();
		end = _end.clone();
	}
}
