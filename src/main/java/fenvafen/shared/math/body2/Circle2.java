/*
 * A circle body kept as a mutable centre and a radius; its bounding box is the square of side
 * twice the radius around the centre.
 */
package fenvafen.shared.math.body2;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class Circle2 implements IBody2 {
	public static final int TypeId = BodyTypes.Circle.ordinal();

	private final Vec2 _pos = new Vec2();
	private double _radius;

	public Circle2(Vec2Const pos, double radius) {
		_pos.set(pos);
		_radius = radius;
	}

	public double getRadius() { return _radius; }

	public void setRadius(double radius) { _radius = radius; }

	@Override
	public int getTypeId() { return TypeId; }

	@Override
	public Vec2Const getPos() { return _pos; }

	@Override
	public void setPos(Vec2Const pos) { _pos.set(pos); }

	@Override
	public void addPos(Vec2Const delta) { _pos.addSelf(delta); }

	/**
	 * Compares squared distances, so no square root is taken, and the rim counts as inside: radius
	 * 2 accepts a point exactly 2 away.
	 */
	@Override
	public boolean isInside(Vec2Const pos) { return _pos.distanceSqr(pos) <= _radius * _radius; }

	@Override
	public double getBoundingWidth() { return 2 * _radius; }

	@Override
	public double getBoundingHeight() { return 2 * _radius; }

	@Override
	public IBody2 clone() { return new Circle2(_pos, _radius); }

	@Override
	public IBody2 cloneAt(Vec2Const pos) { return new Circle2(pos, _radius); }
}
