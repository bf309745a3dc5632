/*
 * A plain mutable result holder: the entities start as null and toi as 0 until a collision check
 * fills them in.
 */
package fenvafen.shared.physics;

import fenvafen.shared.physics.entity.IPhysicsEntity;

/**
 * The earliest hit found for a moving entity: entityA hits entityB at toi.
 */
public final class CollisionHit {
	public IPhysicsEntity entityA;
	public IPhysicsEntity entityB;
	public double toi;

	public CollisionHit() {
	}
}
