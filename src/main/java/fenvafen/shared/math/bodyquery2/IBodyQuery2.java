/*
 * Defines the queries for a pair of body types: an overlap test, penetration depth with an out
 * normal, a time of impact for body1 moving at the given velocity, and a full CollisionInfo
 * written into the supplied object.
 */
package fenvafen.shared.math.bodyquery2;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.IBody2;

public abstract class IBodyQuery2<T extends IBody2, U extends IBody2> {
	public abstract boolean collides(T body1, U body2);
	public abstract double getPenetrationAndNormal(T body1, U body2, Vec2 outNormal);
	public abstract double getToi(T body1, U body2, Vec2Const body1Velocity);
	public abstract CollisionInfo getCollisionInfo(T body1, U body2, Vec2Const body1Velocity, CollisionInfo outCollisionInfo);
}
