/*
 * Declares a callback that receives the two entities of a collision.
 */
package fenvafen.shared.physics.collision;

import fenvafen.shared.physics.entity.IPhysicsEntity;

public interface ICollisionListner
{
	void onCollide(IPhysicsEntity a,IPhysicsEntity b);
}
