package fenvafen.libgdx.util;

/**
 * Base path event with a colour and a line width, fixed at construction.
 */
public class PathEvent {
	public final int color;
	public final double width;

	public PathEvent(int idx, double _time) {
		color = idx;
		width = _time;
	}
}
