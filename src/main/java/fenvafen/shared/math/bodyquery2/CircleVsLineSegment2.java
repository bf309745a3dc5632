/*
 * Pairs a circle with a line segment; the collision test asks the segment whether the circle's
 * centre lies within its radius of the closest point on the segment.
 */
package fenvafen.shared.math.bodyquery2;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.math.body2.LineSegment2;

public class CircleVsLineSegment2  extends IBodyQuery2<Circle2, LineSegment2> {

	@Override
	public boolean collides(Circle2 circle, LineSegment2 lineSegment) {
		// A circle exactly tangent to the segment is not a collision, since discIntersecs compares
		// strictly.
		return lineSegment.discIntersecs(circle.getPos(), circle.getRadius());
	}

	@Override
	public double getPenetrationAndNormal(Circle2 circle, LineSegment2 segment, Vec2 outNormal) {
		Debug.assertion(false, "Not implemented");
		return 0;
	}

	@Override
	public double getToi(Circle2 circle, LineSegment2 segment, Vec2Const velocity) {
		Debug.assertion(false, "Not implemented");
		return -1;
	}

	@Override
	public CollisionInfo getCollisionInfo(Circle2 circle, LineSegment2 segment, Vec2Const velocity, CollisionInfo outCollisionInfo) {
		Debug.assertion(false, "Not implemented");
		return null;
	}
}
