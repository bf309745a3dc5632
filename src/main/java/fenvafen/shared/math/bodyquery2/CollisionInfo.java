/*
 * Mutable result of a collision query, filled in place by the query classes and returned for
 * chaining. Each setter writes the type together with the toi, penetration and normal that go with
 * it.
 */
package fenvafen.shared.math.bodyquery2;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class CollisionInfo {
	public enum CollisionType {
		NoCollision,
		WillCollide,
		IsColliding
	}

	public double penetration;
	/**
	 * Time of impact: -1 after setNoCollision, 0 after setIsColliding, the given value after
	 * setWillCollide.
	 */
	public double toi;
	public final Vec2 normalA = new Vec2();
	public CollisionType collisionType = CollisionType.NoCollision;

	/**
	 * Copies all four fields, writing the normal into this object's own vector.
	 */
	public CollisionInfo set(final CollisionInfo copyInfo) {
		penetration = copyInfo.penetration;
		collisionType = copyInfo.collisionType;
		normalA.set(copyInfo.normalA);
		toi = copyInfo.toi;
		return this;
	}

	public CollisionInfo setNoCollision(double penetration) {
		this.collisionType = CollisionType.NoCollision;
		this.penetration = penetration;
		this.toi = -1.0;
		// The normal is not a unit vector here, so it must not be used as a direction.
		this.normalA.set(1000.0, 1000.0);
		return this;
	}

	public CollisionInfo setIsColliding(double penetration, Vec2Const normal) {
		// Normals passed in must be unit length, as the assertion checks.
		Debug.assertion(normal.isNormalized(), "Trying to set collision normal that is not normalized");
		this.collisionType = CollisionType.IsColliding;
		this.penetration = penetration;
		this.normalA.set(normal);
		this.toi = 0;
		return this;
	}

	public CollisionInfo setWillCollide(double toi, Vec2Const normal, double penetration) {
		Debug.assertion(normal.isNormalized(), "Trying to set collision normal that is not normalized");
		this.collisionType = CollisionType.WillCollide;
		this.toi = toi;
		this.penetration = penetration;
		this.normalA.set(normal);
		return this;
	}

	public boolean noCollision() {
		return collisionType == CollisionType.NoCollision;
	}

	public boolean isColliding() {
		return collisionType == CollisionType.IsColliding;
	}

	public boolean willCollide() {
		return collisionType == CollisionType.WillCollide;
	}
	
	/**
	 * True both for a present overlap and for a predicted one.
	 */
	public boolean anyCollision() {
		return collisionType != CollisionType.NoCollision;
	}
}
