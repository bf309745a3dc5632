/*
 * Tests a circle against a polygon-like primitive: it collides when its centre lies inside the
 * outline or when the disc reaches any edge. A single reused edge segment is reset for each edge,
 * so one instance serves one call at a time.
 */
package fenvafen.shared.math.bodyquery2;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.math.body2.IPrimitive2;
import fenvafen.shared.math.body2.LineSegment2;

public class CircleVsPrimitive2 extends IBodyQuery2<Circle2, IPrimitive2>{
	private final LineSegment2 _edge = new LineSegment2(Vec2.Zero, Vec2.Zero);

	@Override
	public boolean collides(Circle2 circle, IPrimitive2 primitive) {
		if (primitive.isInside(circle.getPos()))
			return true;
		// A centre outside still collides when the circle reaches over an edge of the outline.
		Vec2[] points = primitive.getPointsCcw();
		// The modulo closes the outline: with four points, i = 3 pairs points[3] with points[0].
		for (int i = 0; i < points.length; i++)
		{
			_edge.setTo(points[i], points[(i + 1) % points.length]);
			if (_edge.discIntersecs(circle.getPos(), circle.getRadius()))
				return true;
		}
		return false;
	}

	@Override
	public double getPenetrationAndNormal(Circle2 circle, IPrimitive2 primitive, Vec2 outNormal) {
		Debug.assertion(false, "Not implemented");
		return 0;
	}

	@Override
	public double getToi(Circle2 circle, IPrimitive2 primitive, Vec2Const velocity) {
		Debug.assertion(false, "Not implemented");
		return 0;
	}

	@Override
	public CollisionInfo getCollisionInfo(Circle2 circle, IPrimitive2 primitive, Vec2Const velocity, CollisionInfo outCollisionInfo) {
		Debug.assertion(false, "Not implemented");
		return null;
	}
}
