/*
 * Frustum2 implements it by returning its apex and its two edge ends.
 */
package fenvafen.shared.math.body2;

import fenvafen.shared.math.Vec2;

/**
 * A convex body given by its outline.
 */
public interface IPrimitive2 extends IBody2 {
	Vec2[] getPointsCcw();
}
