package unnamed;

/**
 * Base path event with an index and a time, fixed at construction.
 */
public class PathEvent {
	public final int index;
	public final double time;

	public PathEvent(int idx, double _time) {
		index = idx;
		time = _time;
	}
}
