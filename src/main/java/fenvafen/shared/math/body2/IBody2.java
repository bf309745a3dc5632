/*
 * Implemented by Aabb2, Circle2 and Frustum2; getTypeId returns a BodyTypes ordinal, and cloneAt
 * copies the shape to another position.
 */
package fenvafen.shared.math.body2;

import fenvafen.shared.math.Vec2Const;

/**
 * A 2D shape placed at a position. The bounding size is full, centred on getPos().
 */
public interface IBody2 {
	int getTypeId();

	Vec2Const getPos();

	void setPos(Vec2Const pos);

	void addPos(Vec2Const delta);

	boolean isInside(Vec2Const pos);

	double getBoundingWidth();

	double getBoundingHeight();

	IBody2 clone();

	IBody2 cloneAt(Vec2Const pos);
}
