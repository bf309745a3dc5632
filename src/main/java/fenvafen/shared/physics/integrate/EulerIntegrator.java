/*
 * Advances a physics entity one explicit Euler step with exponential damping. getVelocity turns
 * the entity's force into a new velocity, and getPosition moves the position by the entity's
 * stored velocity. Both write into the caller's out vector and return it.
 */
package fenvafen.shared.physics.integrate;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.physics.entity.IPhysicsEntity;

public class EulerIntegrator
{
    private final double _damp;

    public EulerIntegrator(double damp)
    {
        _damp = damp;
    }

    public Vec2 getVelocity(IPhysicsEntity entity, double dt, Vec2 out)
    {
        out.set(entity.getForce());
        out.scaleSelf(entity.getInvMass());
        out.scaleSelf(dt);
        out.addSelf(entity.getVel());
        // Damping is applied per unit of time, so a damp of 0.1 over dt 0.5 scales the velocity by
        // 0.9^0.5, about 0.949. A damp of 0 leaves the velocity unchanged.
        out.scaleSelf(Math.pow(1.0 - _damp, dt));

        return out;
    }

    public Vec2 getPosition(IPhysicsEntity entity, double dt, Vec2 out)
    {
        return out.set(entity.getVel())
                .scaleSelf(dt)
                .addSelf(entity.getPos());
    }
}
