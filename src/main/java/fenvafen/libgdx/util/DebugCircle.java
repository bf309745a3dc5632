/*
 * Records a circle for later debug drawing: clone() of the centre, the radius as given, and
 * DebugShape's colour and line width.
 */
package fenvafen.libgdx.util;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

/**
 * Queued debug circle with a centre and a radius.
 */
public final class DebugCircle extends DebugShape {
	public final Vec2 center;
	public final double radius;

	public DebugCircle(Vec2Const _center, double _radius, int _color, double _width) {
		super(_color, _width);
		center = _center.clone();
		radius = _radius;
	}
}
