/*
 * Draws debug lines and circles given as vectors, with a color and a width.
 */
package fenvafen.shared.debug;

import fenvafen.shared.math.Vec2Const;

public interface IDebugRenderer
{
	void drawLine(Vec2Const from, Vec2Const to, int color, double width);
	void drawCircle(Vec2Const center, double radius, int color, double width);
}
