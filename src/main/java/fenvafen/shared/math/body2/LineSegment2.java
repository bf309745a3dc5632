/*
 * Models a 2D segment by its two ends plus a cached midpoint, and answers geometric queries
 * against other segments, points and discs. setTo is where the midpoint is recomputed, setPos and
 * addPos shift ends and midpoint together, and setP1 and setP2 change an end without touching the
 * midpoint. getIntersectionPos writes into static scratch vectors shared by every instance, so
 * those calls must not run concurrently.
 */
package fenvafen.shared.math.body2;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class LineSegment2 implements IBody2 {
	/**
	 * Scratch vectors used only by getIntersectionPos; being static they are shared across all
	 * segments.
	 */
	private static final Vec2 _l2NormalTmp = new Vec2();
	private static final Vec2 _dirTmp = new Vec2();
	private static final Vec2 _p2pTmp = new Vec2();
	private static final Vec2 _normalTmp = new Vec2();

	public static final int TypeId = BodyTypes.LineSegment.ordinal();
	
	private final Vec2 _p1 = new Vec2();
	private final Vec2 _p2 = new Vec2();
	private final Vec2 _center = new Vec2();
	
	public LineSegment2(Vec2Const p1, Vec2Const p2) {
		setTo(p1, p2);
	}
	
	@Override
	public int getTypeId() { return TypeId; }
	
	public Vec2Const getP1() { return _p1; }
	public Vec2 setP1(Vec2Const p1) { _p1.set(p1); return _p1; }
	
	public Vec2Const getP2() { return _p2; }
	public Vec2 setP2(Vec2Const p2) { _p2.set(p2); return _p2; }
	
	public Vec2 getDir() {
		Vec2 dir = _p2.sub(_p1);
		return dir.normalize();
	}
	
	/**
	 * Solves p1 + u1*d against the other segment's line using its perpendicular n, with u1 = ((q1
	 * - p1)·n)/(d·n), then checks the other segment's parameter u2 the same way; returns null when
	 * the lines are near parallel or either parameter falls outside [0, 1]. Example: this
	 * (0,0)-(2,0), other (1,-1)-(1,1) gives d·n = ±4 and (q1-p1)·n = ±2 with the same sign, so u1
	 * = 0.5 and the result is (1,0).
	 */
	public Vec2 getIntersectionPos(LineSegment2 segment2) {
	   Vec2 result = null;
		_l2NormalTmp.set(segment2._p2.x - segment2._p1.x, segment2._p2.y - segment2._p1.y);
		_l2NormalTmp.normalLeftSelf();
		
		_dirTmp.set(_p2.x - _p1.x, _p2.y - _p1.y);
		double denom = _dirTmp.dot(_l2NormalTmp);
		if (Math.abs(denom) < Vec2.Epsilon) {
		}
		else
		{
			_p2pTmp.set(segment2._p1.x - _p1.x, segment2._p1.y - _p1.y);
			double n1 = _p2pTmp.dot(_l2NormalTmp);
			double u1 = n1 / denom;
			if (u1 < 0.0 || u1 > 1.0) {
			}
			else
			{
				_normalTmp.set(_dirTmp);
				_normalTmp.normalLeftSelf();
				double n2 = _p2pTmp.dot(_normalTmp);
				double u2 = n2 / denom;
				if (u2 < 0.0 || u2 > 1.0){
				}
				else {
					// Scaling the scratch direction in place is fine because it is not read again
					// in this call.
					Vec2 tmp = _dirTmp.scaleSelf(u1);
					result = _p1.add(tmp);
				}
			}
		}
		return result;
   }
	
	/**
	 * Projects pos onto the segment line as t1 = ((pos - p1)·dir)/|dir|², then clamps to the ends.
	 * Example: ends (0,0) and (4,0) with pos (1,3) give t1 = 0.25 and (1,0); pos (-2,1) gives t1 <
	 * 0 and a copy of p1.
	 */
	public Vec2 getClosestPos(Vec2Const pos) {
		Vec2 dir = _p2.sub(_p1);
		double dot = dir.dot(pos.sub(_p1));
		double t1 = dot / dir.lengthSqr();
		
		if (t1 <= 0.0) {	// Closest is _p1 point
			return _p1.clone();
		}
		else if (t1 >= 1.0) {
			return _p2.clone();
		}
		return _p1.add(dir.scale(t1));
	}
	
	/**
	 * Uses the disc-line formula with A = |d|² and B the cross product of the relative ends; det =
	 * r²A - B² at or below the threshold means the infinite line misses. True is returned whenever
	 * the line crosses the disc, but roots reach the out vectors only when they lie strictly
	 * between the ends. Example: ends (-2,0), (2,0), disc at origin radius 1: A=16, B=0, det=16,
	 * roots (1,0) and (-1,0), both on the segment.
	 */
	public boolean getDiscIntersectionPoints(Vec2Const discPos, double discRadius, Vec2 intersectionPos1, Vec2 intersectionPos2)
	{
		// The ends relative to the disc centre, so the roots below are relative to it too.
		Vec2 p1 = _p1.sub(discPos);
		Vec2 p2 = _p2.sub(discPos);
		double dx = p2.x - p1.x;
		double dy = p2.y - p1.y;
		
		double A = dx * dx + dy * dy;
		double B = p1.x * p2.y - p2.x * p1.y;
		double dr2 = discRadius * discRadius;
		double det = dr2 * A - B * B;

		if (det <= Vec2.EpsilonSqr) { // Line misses the disc
			return false;
		}
		
		double sqrtresult = Math.sqrt(det);
		// Roots are computed from the disc centre, like the p1.lengthSqr() tests below, then moved
		// back to world positions.
		Vec2 result1 = new Vec2((B*dy + sign(dy)*dx*sqrtresult)/A,	(-B*dx + Math.abs(dy)*sqrtresult)/A).addSelf(discPos);
		Vec2 result2 = new Vec2((B*dy - sign(dy)*dx*sqrtresult)/A,	(-B*dx - Math.abs(dy)*sqrtresult)/A).addSelf(discPos);

		// A negative dot of the vectors to the two ends means the point lies strictly between
		// them; a root exactly on an end does not count.
		boolean result1_on_segment = result1.sub(_p1).dot(result1.sub(_p2)) < 0;
		boolean result2_on_segment = result2.sub(_p1).dot(result2.sub(_p2)) < 0;
		if (!result1_on_segment && !result2_on_segment) {
			
		}
		else if (result1_on_segment && !result2_on_segment) {
			// With one root on the segment and p1 outside the disc, the segment enters the disc at
			// that root, so it is stored as the first point; if p1 starts inside, the root is
			// where it leaves and goes to the second.
			if (p1.lengthSqr() > dr2) {
				intersectionPos1.set(result1);
			}
			else {
				intersectionPos2.set(result1);
			}
		}
		else if (!result1_on_segment && result2_on_segment) {
			if (p1.lengthSqr() > dr2) {
				intersectionPos1.set(result2);
			}
			else {
				intersectionPos2.set(result2);
			}
		}
		else {
			intersectionPos1.set(result1);
			intersectionPos2.set(result2);
		}
	   return true;
	}
	
	/**
	 * Zero counts as positive, so a horizontal segment (dy = 0) still gets the +dx term in the
	 * first root's x.
	 */
	private int sign(double n) {
		return n < 0 ? -1 : 1;
	}
	
	/**
	 * Strict comparison, so a segment that only touches the disc edge does not count.
	 */
	public boolean discIntersecs(Vec2Const discPos, double discRadius) {
		Vec2 closestPos = getClosestPos(discPos);
		double d2 = closestPos.distanceSqr(discPos);
		return d2 < discRadius * discRadius;
	}
	
	/**
	 * The segments cross when each one's ends fall on different sides of the other's line, as
	 * judged by _ccw; collinear triples count as counter-clockwise.
	 */
	public boolean intersects(LineSegment2 segment2) {
		return (_ccw(_p1, _p2, segment2._p1) != _ccw(_p1, _p2, segment2._p2)) && 
			   (_ccw(segment2._p1, segment2._p2, _p1) != _ccw(segment2._p1, segment2._p2, _p2));
	}
	
	@Override
	public boolean isInside(Vec2Const pos) {
		// A point counts as inside when it is within the epsilon distance of the closest segment
		// point.
		return getClosestPos(pos).distanceSqr(pos) < Vec2.EpsilonSqr;
	}
	
	@Override
	public double getBoundingWidth() {
		return Math.abs(_p1.x - _p2.x);	
	}
	
	@Override
	public double getBoundingHeight() {
		return Math.abs(_p1.y - _p2.y);	
	}
	
	@Override
	public Vec2Const getPos() {
		return _center;
	}
	
	@Override
	public void setPos(Vec2Const pos) {
		// Moves by the offset from the current midpoint so ends and midpoint shift together.
		Vec2 diff = pos.sub(_center);
		addPos(diff);
	}
	
	@Override
	public void addPos(Vec2Const delta) {
		_center.addSelf(delta);
		_p1.addSelf(delta);
		_p2.addSelf(delta);
	}
	
	@Override
	public IBody2 clone() {
		// The constructor recomputes the midpoint from the ends rather than copying _center.
		return new LineSegment2(_p1, _p2);
	}
	
	public static LineSegment2 createXY(double x1, double y1, double x2, double y2) {
		Vec2 p1 = new Vec2(x1, y1);
		Vec2 p2 = new Vec2(x2, y2);
		return new LineSegment2(p1, p2);
	}
	
	@Override
	public IBody2 cloneAt(Vec2Const pos) {
		IBody2 result = clone();
		result.setPos(pos);
		return result;
	}
	
	@Override
	public String toString() {
		return _p1.toString() + "<=>" + _p2.toString();
	}
	
	/**
	 * Sets both ends and recomputes the midpoint as p1 + (p2 - p1)/2; example: (0,0) and (4,2)
	 * give (2,1).
	 */
	public void setTo(Vec2Const p1, Vec2Const p2) {
		_p1.set(p1);
		_p2.set(p2);
		_center.set(_p2);
		_center.subSelf(_p1);
		_center.scaleSelf(0.5);
		_center.addSelf(_p1);
	}
	
	// True when a, b, c turn counter-clockwise or are collinear
	private boolean _ccw(Vec2Const a, Vec2Const b, Vec2Const c) {
	   double dx = b.x - a.x;
	   // Compares the two cross-product terms of (b - a) and (c - b); which side is larger gives
	   // the turn direction.
	   return (b.y - a.y) * (c.x - b.x) <= dx * (c.y - b.y);
	}
}
