/*
 * Holds a box as a mutable centre plus width and height, and derives the edges x1, x2, y1 and y2
 * on every call, so moving or resizing never leaves stale corners. The corner, quadrant, overlap,
 * clamping and penetration queries all build on those edges. getPenetration writes into the box's
 * own scratch normal and returns only the depth.
 */
package fenvafen.shared.math.body2;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

/**
 * Axis aligned box stored as its centre and full size. Corners: p1 (x1,y1), p2 (x2,y1), p3 (x1,y2)
 * and p4 (x2,y2), so p1 and p4 are opposite.
 */
public class Aabb2 implements IBody2 {
	public static final int TypeId = BodyTypes.Aabb.ordinal();

	private final Vec2 _pos = new Vec2();
	private final Vec2 _normal = new Vec2();
	private double _width;
	private double _height;

	public Aabb2(Vec2Const center, double width, double height) {
		set(center, width, height);
	}

	/**
	 * Box between two corners.
	 */
	public Aabb2(Vec2Const p1, Vec2Const p2) {
		// Corner order does not matter: (4, 1) and (0, 3) give centre (2, 2), width 4 and height
		// 2.
		this(new Vec2((p1.x + p2.x) * 0.5, (p1.y + p2.y) * 0.5), Math.abs(p2.x - p1.x), Math.abs(p2.y - p1.y));
	}

	public static Aabb2 newCS(Vec2Const center, Vec2Const size) {
		return new Aabb2(center, size.x, size.y);
	}

	public void set(Vec2Const center, double width, double height) {
		_pos.set(center);
		setSize(width, height);
	}

	public void setSize(double width, double height) {
		_width = width;
		_height = height;
	}

	public double getWidth() { return _width; }

	public double getHeight() { return _height; }

	public Vec2Const getCenter() { return _pos; }

	public double x1() { return _pos.x - _width * 0.5; }

	public double x2() { return _pos.x + _width * 0.5; }

	public double y1() { return _pos.y - _height * 0.5; }

	public double y2() { return _pos.y + _height * 0.5; }

	public Vec2 p1(Vec2 out) { return out.set(x1(), y1()); }

	public Vec2 p2(Vec2 out) { return out.set(x2(), y1()); }

	public Vec2 p3(Vec2 out) { return out.set(x1(), y2()); }

	public Vec2 p4(Vec2 out) { return out.set(x2(), y2()); }

	public Vec2Const p1() { return p1(new Vec2()); }

	public Vec2Const p4() { return p4(new Vec2()); }

	/**
	 * Each inQ test is strict and holds only outside the box, in the diagonal region beyond the
	 * matching corner; a point beside an edge falls in none.
	 */
	public boolean inQ1(Vec2Const p) { return p.x < x1() && p.y < y1(); }

	public boolean inQ2(Vec2Const p) { return p.x > x2() && p.y < y1(); }

	public boolean inQ3(Vec2Const p) { return p.x < x1() && p.y > y2(); }

	public boolean inQ4(Vec2Const p) { return p.x > x2() && p.y > y2(); }

	/**
	 * True when the centres are closer than the summed half sizes on both axes, so boxes that only
	 * touch give false.
	 */
	public boolean collides(Aabb2 other) {
		return Math.abs(other._pos.x - _pos.x) < (_width + other._width) * 0.5
			&& Math.abs(other._pos.y - _pos.y) < (_height + other._height) * 0.5;
	}

	/**
	 * The point of the box closest to pos, pos itself when it is inside.
	 */
	public Vec2Const getClosestPos(Vec2Const pos, Vec2 out) {
		// Clamps each coordinate to the box's span, e.g. a box over 0..4 by 0..2 and pos (6, -1)
		// gives (4, 0).
		return out.set(Math.max(x1(), Math.min(x2(), pos.x)), Math.max(y1(), Math.min(y2(), pos.y)));
	}

	/**
	 * Sets outNormal to the unit normal of the nearest face, pointing from the box toward pos, and
	 * returns the depth inside the box, negative for the distance outside.
	 */
	public double getNormalAndPenetration(Vec2Const pos, Vec2 outNormal) {
		double dx = pos.x - _pos.x;
		double dy = pos.y - _pos.y;
		double xOverlap = _width * 0.5 - Math.abs(dx);
		double yOverlap = _height * 0.5 - Math.abs(dy);

		// When both overlaps are negative, pos lies off a corner and the result is the distance to
		// that corner. E.g. centre (0, 0), 4 by 2, pos (3, 2): both overlaps are -1, the normal is
		// (0.707, 0.707) and the result is -1.414.
		if (xOverlap < 0 && yOverlap < 0) {
			double dist = Math.sqrt(xOverlap * xOverlap + yOverlap * yOverlap);
			outNormal.set(dx > 0 ? -xOverlap : xOverlap, dy > 0 ? -yOverlap : yOverlap).scaleSelf(1 / dist);
			return -dist;
		}
		// Otherwise the axis with the smaller overlap wins, with ties going to x. Beside a face
		// that overlap is negative, so pos (3, 0) gives normal (1, 0) and -1.
		if (yOverlap < xOverlap) {
			// dy of exactly 0 gives -1, so pos at the centre of the 4 by 2 box gives (0, -1) with
			// depth 1.
			outNormal.set(0, dy > 0 ? 1 : -1);
			return yOverlap;
		}
		outNormal.set(dx > 0 ? 1 : -1, 0);
		return xOverlap;
	}

	public double getPenetration(Vec2Const pos) {
		return getNormalAndPenetration(pos, _normal);
	}

	public Vec2Const getNormal(Vec2Const pos, Vec2 outNormal) {
		getNormalAndPenetration(pos, outNormal);
		return outNormal;
	}

	@Override
	public int getTypeId() { return TypeId; }

	@Override
	public Vec2Const getPos() { return _pos; }

	@Override
	public void setPos(Vec2Const pos) { _pos.set(pos); }

	@Override
	public void addPos(Vec2Const delta) { _pos.addSelf(delta); }

	@Override
	public boolean isInside(Vec2Const pos) {
		// Inclusive on all four edges, the same span that getClosestPos clamps to.
		return pos.x >= x1() && pos.x <= x2() && pos.y >= y1() && pos.y <= y2();
	}

	@Override
	public double getBoundingWidth() { return _width; }

	@Override
	public double getBoundingHeight() { return _height; }

	/**
	 * clone and cloneAt go through the constructor, so each copy gets its own centre vector and
	 * scratch normal.
	 */
	@Override
	public IBody2 clone() { return new Aabb2(_pos, _width, _height); }

	@Override
	public IBody2 cloneAt(Vec2Const pos) { return new Aabb2(pos, _width, _height); }
}
