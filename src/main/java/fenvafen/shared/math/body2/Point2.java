/*
 * Treats a single position as a body with zero extent; moves, containment and clones all act on
 * that one vector, and the constructor asserts the position is valid.
 */
package fenvafen.shared.math.body2;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class Point2 implements IBody2 {
	public static final int TypeId = BodyTypes.Point.ordinal();
	
	private final Vec2 _pos = new Vec2();
	
	public Point2(Vec2Const pos) {
		Debug.assertion(pos.isValid(), "The pos is not valid (point)");
		_pos.set(pos);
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
	public boolean isInside(Vec2Const pos) { return _pos.equals(pos); }
	
	@Override
	public double getBoundingWidth() { return 0.0; }
	
	@Override
	public double getBoundingHeight() { return 0.0; }
	
	@Override
	public IBody2 clone() { return new Point2(_pos); }
	
	@Override
	public IBody2 cloneAt(Vec2Const pos) { return new Point2(pos); }
}
