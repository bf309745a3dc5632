/*
 * Declares the two per-step queries an integrator answers for an entity: its next velocity and its
 * next position after dt.
 */
package fenvafen.shared.physics.integrate;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.physics.entity.IPhysicsEntity;

public interface IIntegrator
{
    Vec2 getVelocity(IPhysicsEntity entity, double dt);
    Vec2 getPosition(IPhysicsEntity entity, double dt);
}
