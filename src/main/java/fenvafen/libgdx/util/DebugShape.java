/*
 * Colour and width are final fields, set once and passed up by each shape's constructor through
 * super.
 */
package fenvafen.libgdx.util;

/**
 * Base of the queued debug shapes, with a colour and a line width, fixed at construction.
 */
public class DebugShape {
	public final int color;
	public final double width;

	public DebugShape(int _color, double _width) {
		color = _color;
		width = _width;
	}
}
