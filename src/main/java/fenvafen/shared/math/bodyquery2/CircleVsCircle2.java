/*
 * Turns circle-against-circle queries into a point against one circle: a circle at circle2's
 * centre with the summed radius, tested against circle1's centre by PointVsCircle2. The merged
 * circle and point are reused fields, so calls on one instance must not overlap.
 */
package fenvafen.shared.math.bodyquery2;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.math.body2.Point2;

public class CircleVsCircle2 extends IBodyQuery2<Circle2, Circle2>{
	private final PointVsCircle2 _rvc = new PointVsCircle2();
	private final Circle2 _mergeCircle = new Circle2(Vec2.Zero, 0.0);
	private final Point2 _point = new Point2(Vec2.Zero);

	@Override
	public boolean collides(Circle2 circle1, Circle2 circle2) {
		double d2 = circle1.getPos().distanceSqr(circle2.getPos());
		double r = circle1.getRadius() + circle2.getRadius();
		// Touching counts: radii 1 and 2 with centres 3 apart give 9 <= 9, a collision.
		return d2 <= r * r;
	}
	
	@Override
	public double getPenetrationAndNormal(Circle2 circle1, Circle2 circle2, Vec2 outNormal) {
		_mergeCircle.setPos(circle2.getPos());
		_mergeCircle.setRadius(circle1.getRadius() + circle2.getRadius());
		_point.setPos(circle1.getPos());
		return _rvc.getPenetrationAndNormal(_point, _mergeCircle, outNormal);
	}
	
	@Override
	public double getToi(Circle2 circle1, Circle2 circle2, Vec2Const circle1Velocity) {
		_mergeCircle.setPos(circle2.getPos());
		_mergeCircle.setRadius(circle1.getRadius() + circle2.getRadius());
		_point.setPos(circle1.getPos());
		return _rvc.getToi(_point, _mergeCircle, circle1Velocity);
	}
	
	@Override
	public CollisionInfo getCollisionInfo(Circle2 circle1, Circle2 circle2, Vec2Const circle1Velocity, CollisionInfo outCollisionInfo) {
		_mergeCircle.setPos(circle2.getPos());
		_mergeCircle.setRadius(circle1.getRadius() + circle2.getRadius());
		_point.setPos(circle1.getPos());
		return _rvc.getCollisionInfo(_point, _mergeCircle, circle1Velocity, outCollisionInfo);
	}
}
