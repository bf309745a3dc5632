/*
 * Answers circle-against-box queries. collides and getPenetrationAndNormal work directly from the
 * box's closest point and the per-axis overlaps; getCollisionInfo sweeps the circle centre against
 * the box grown by the radius, then redoes the sweep against a radius-r circle at a box corner
 * position when the hit falls in one of the inQ regions. Every query writes into shared scratch
 * fields, so an instance serves one call at a time.
 */
package fenvafen.shared.math.bodyquery2;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Aabb2;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.math.body2.Point2;

public class CircleVsAabb2 extends IBodyQuery2<Circle2, Aabb2> {
	private final PointVsAabb2 _rva = new PointVsAabb2();
	private final PointVsCircle2 _rvc = new PointVsCircle2();
	
	private final Aabb2 _merged = new Aabb2(Vec2.Zero, Vec2.Right);
	private final Circle2 _c = new Circle2(Vec2.Zero, 1.0);
	private final Point2 _point = new Point2(Vec2.Zero);
	
	private final Vec2 _n = new Vec2();
	
	private final Vec2 _cornerPos = new Vec2();
	private final Vec2 _pos = new Vec2();
	private final CollisionInfo _ci = new CollisionInfo();
	
	@Override
	public boolean collides(Circle2 circle, Aabb2 aabb) {
		double r = circle.getRadius();
		return aabb.getClosestPos(circle.getPos(), _pos).distanceSqr(circle.getPos()) < r * r;
	}

	@Override
	public double getPenetrationAndNormal(Circle2 circle, Aabb2 aabb, Vec2 outNormal) {
		double radius = circle.getRadius();
		// Per-axis overlap is half size plus radius minus the centre gap; positive on both axes
		// means the bounding boxes overlap.
		double x_overlap = aabb.getWidth() * 0.5 + radius;
		double y_overlap = aabb.getHeight() * 0.5 + radius;
		final Vec2 dist = _cornerPos.set(aabb.getPos()).subSelf(circle.getPos());
		x_overlap -= Math.abs(dist.x);
		y_overlap -= Math.abs(dist.y);
		
		double result;
		// Corner case: both overlaps non-positive, or both in [0, radius) so the centre sits
		// diagonally past a box corner, and the nearest corner decides. Example: 2x2 box at
		// origin, radius-1 circle at (1.5,1.5): overlaps 0.5 each, minus radius -0.5 each, corner
		// distance 0.707, normal (0.707,0.707), penetration 0.293.
		if ((x_overlap <= 0 && y_overlap <= 0) || (x_overlap >= 0 && y_overlap >= 0 && x_overlap < radius && y_overlap < radius)) {
			x_overlap -= radius;
			y_overlap -= radius;
			double dist2 = Math.sqrt(x_overlap * x_overlap + y_overlap * y_overlap);
			outNormal.set(dist.x > 0 ? x_overlap : -x_overlap, dist.y > 0 ? y_overlap : -y_overlap);
			outNormal.scaleSelf(1 / dist2);
			result = radius - dist2;
		}			
		else if (y_overlap < x_overlap) {
			outNormal.set(0.0, dist.y < 0? 1.0 : -1.0);
			result = y_overlap;
		}
		else {
			outNormal.set(dist.x < 0? 1 : -1, 0);
			result = x_overlap;
		}
		
		return result;
	}
	
	@Override
	public double getToi(Circle2 circle, Aabb2 aabb, Vec2Const velocity) {
		return getCollisionInfo(circle, aabb, velocity, _ci).toi;
	}
	
	@Override
	public CollisionInfo getCollisionInfo(Circle2 circle, Aabb2 aabb, Vec2Const velocity, CollisionInfo outCollisionInfo) {		
		// A non-negative penetration means already touching, so the sweep is skipped.
		double penetration = getPenetrationAndNormal(circle, aabb, _n);
		if (penetration >= 0) {
			outCollisionInfo = outCollisionInfo.setIsColliding(penetration, _n);
		}
		else if (velocity.lengthSqr() < Vec2.EpsilonSqr){
			outCollisionInfo = outCollisionInfo.setNoCollision(penetration);
		}
		else {
			double r = circle.getRadius();
			// Growing by 2r adds r on each side, letting the circle be swept as its centre point
			// alone.
			double w = 2 * r;
			_merged.setPos(aabb.getPos());
			_merged.setSize(aabb.getWidth() + w, aabb.getHeight() + w);
			_point.setPos(circle.getPos());
			_rva.getCollisionInfo(_point, _merged, velocity, outCollisionInfo);
			if (!outCollisionInfo.noCollision()) {
				// The centre's hit point, start plus velocity times toi, picks which corner test
				// applies.
				Vec2 collPos = _cornerPos.set(velocity).scaleSelf(outCollisionInfo.toi).addSelf(_point.getPos());
				_c.setRadius(r);
				if (aabb.inQ1(collPos)) {
					_c.setPos(aabb.p1(_pos));
					_rvc.getCollisionInfo(_point, _c, velocity, outCollisionInfo);
				}
				else if (aabb.inQ2(collPos)) {
					_c.setPos(aabb.p2(_pos));
					_rvc.getCollisionInfo(_point, _c, velocity, outCollisionInfo);
				}
				else if (aabb.inQ3(collPos)) {
					_c.setPos(aabb.p3(_pos));
					_rvc.getCollisionInfo(_point, _c, velocity, outCollisionInfo);
				}
				else if (aabb.inQ4(collPos)) {
					_c.setPos(aabb.p4(_pos));
					_rvc.getCollisionInfo(_point, _c, velocity, outCollisionInfo);
				}
			}
		}
		return outCollisionInfo;
	}
}
