package fenvafen.libgdx.util;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

/**
 * Path event carrying an edge's start and end positions.
 */
public final class EdgeEvent extends PathEvent {
	public final Vec2 start;
	public final Vec2 end;

	public EdgeEvent(Vec2Const startPos, Vec2Const endPos,int idx, double _time) {
		super(idx, _time);
		start = startPos.clone();
		end = endPos.clone();
	}
}
