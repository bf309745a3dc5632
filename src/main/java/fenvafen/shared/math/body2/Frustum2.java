/*
 * Models a cone by its apex, a normalised facing direction and half the opening angle on each
 * side, out to the range. The left and right edge ends are recomputed into scratch vectors on each
 * call. getPointsCcw clones them, so later calls do not change the triangle it returned.
 */
package fenvafen.shared.math.body2;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

/**
 * A view or light cone: apex, facing direction, full opening angle in degrees and range.
 */
public class Frustum2 implements IPrimitive2 {
	public static final int TypeId = BodyTypes.Primitive.ordinal();

	private final Vec2 _pos = new Vec2();
	private final Vec2 _dir = new Vec2();
	private final Vec2 _left = new Vec2();
	private final Vec2 _right = new Vec2();
	private final double _fovDeg;
	private final double _range;

	public Frustum2(Vec2Const pos, Vec2Const dir, double fovDeg, double range) {
		_pos.set(pos);
		_fovDeg = fovDeg;
		_range = range;
		setDir(dir);
	}

	public double getRange() { return _range; }

	public double getFovDeg() { return _fovDeg; }

	public Vec2Const getDir() { return _dir; }

	public void setDir(Vec2Const dir) { _dir.set(dir).normalizeSelf(); }

	public Vec2Const getLeft() { return _edge(_left, -1); }

	public Vec2Const getRight() { return _edge(_right, 1); }

	private Vec2 _edge(Vec2 out, double side) {
		// Rotates the direction by half the opening, scales it to the range and adds the apex,
		// which gives the far end of one edge.
		return out.set(_dir).rotateSelf(side * Math.toRadians(_fovDeg * 0.5)).scaleSelf(_range).addSelf(_pos);
	}

	@Override
	public Vec2[] getPointsCcw() { return new Vec2[] { _pos.clone(), getRight().clone(), getLeft().clone() }; }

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
		double dx = pos.x - _pos.x;
		double dy = pos.y - _pos.y;
		double dist = Math.sqrt(dx * dx + dy * dy);
		if (dist > _range)
			return false;
		// A cosine test against the half angle. The apex passes, which avoids dividing by 0, and
		// 360 or more skips the angle, leaving a disc. E.g. apex (0, 0), direction (1, 0), 90
		// degrees, range 10: (5, 3) gives 0.857, which is at least 0.707, so it is inside; (0, 5)
		// gives 0 and is outside.
		return _fovDeg >= 360 || dist == 0 || (dx * _dir.x + dy * _dir.y) / dist >= Math.cos(Math.toRadians(_fovDeg * 0.5));
	}

	/**
	 * A square of side twice the range around the apex holds the cone whatever its direction.
	 */
	@Override
	public double getBoundingWidth() { return 2 * _range; }

	@Override
	public double getBoundingHeight() { return 2 * _range; }

	@Override
	public IBody2 clone() { return new Frustum2(_pos, _dir, _fovDeg, _range); }

	@Override
	public IBody2 cloneAt(Vec2Const pos) { return new Frustum2(pos, _dir, _fovDeg, _range); }
}
