/*
 * Reduces box-against-box queries to a point against a merged box: the second box grown by the
 * first box's width and height, with the first box's centre as the point, then hands the work to
 * PointVsAabb2. The merged box and point are reused fields, so one instance must not serve
 * overlapping calls.
 */
package fenvafen.shared.math.bodyquery2;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Aabb2;
import fenvafen.shared.math.body2.Point2;

public class AabbVsAabb2 extends IBodyQuery2<Aabb2, Aabb2> {
	private final PointVsAabb2 _rva = new PointVsAabb2();
	private final Aabb2 _merged = new Aabb2(Vec2.Zero, 1, 1);
	private final Point2 _point = new Point2(Vec2.Zero);

	@Override
	public boolean collides(Aabb2 aabb1, Aabb2 aabb2) {
		return aabb1.collides(aabb2);
	}
	
	@Override
	public double getPenetrationAndNormal(Aabb2 aabb1, Aabb2 aabb2, Vec2 outNormal) {
		// Summing full sizes sums the half-extents, e.g. widths 2 and 4 give width 6 around
		// aabb2's centre, so aabb1's centre within 3 of it in x means the boxes overlap in x.
		_merged.set(aabb2.getCenter(), aabb1.getWidth() + aabb2.getWidth(), aabb1.getHeight() + aabb2.getHeight());
		_point.setPos(aabb1.getCenter());
		return _rva.getPenetrationAndNormal(_point, _merged, outNormal);
	}

	@Override
	public double getToi(Aabb2 aabb1, Aabb2 aabb2, Vec2Const aabb1Velocity) {
		_merged.set(aabb2.getCenter(), aabb1.getWidth() + aabb2.getWidth(), aabb1.getHeight() + aabb2.getHeight());
		_point.setPos(aabb1.getCenter());
		return _rva.getToi(_point, _merged, aabb1Velocity);
	}
	
	@Override
	public CollisionInfo getCollisionInfo(Aabb2 aabb1, Aabb2 aabb2, Vec2Const aabb1Velocity, CollisionInfo outCollisionInfo) {
		_merged.set(aabb2.getCenter(), aabb1.getWidth() + aabb2.getWidth(), aabb1.getHeight() + aabb2.getHeight());
		_point.setPos(aabb1.getCenter());
		_rva.getCollisionInfo(_point, _merged, aabb1Velocity, outCollisionInfo);
		return outCollisionInfo;
	}
}
