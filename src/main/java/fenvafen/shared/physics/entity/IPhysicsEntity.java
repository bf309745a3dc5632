/*
 * Contract for entities that the physics layer moves and collides. It covers identity, static or
 * dynamic kind, mass and inverse mass, restitution, velocity, accumulated force, collision hooks,
 * the previous position and the collision body.
 */
package fenvafen.shared.physics.entity;

import fenvafen.shared.entity.IEntity;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.IBody2;

public interface IPhysicsEntity extends IEntity
{
    public long getId();
    
    public boolean isStatic();
    public boolean isDynamic();
    public boolean shouldResolveContact(IPhysicsEntity entity);

    public double getMass();
    public double getInvMass();
    public double getRestitution();
    public Vec2Const getVel();
    public void setVel(Vec2Const vel);
    public void addVel(Vec2Const vel);
    /**
     * Forces add up through addForce until resetForce clears them.
     */
    public void addForce(Vec2Const force);
    public Vec2Const getForce();
    public void resetForce();
    
    public boolean canCollide(IPhysicsEntity entity);
    public void onCollide(IPhysicsEntity entity);
    public void onContact(IPhysicsEntity entity);
    
    public Vec2Const getLastPos();
    public IBody2 getBody();
}
