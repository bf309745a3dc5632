/*
 * Base physics entity that keeps velocity, accumulated force, mass and direction itself, but reads
 * and writes its position through the collision body, so moving the body moves the entity. setPos
 * records the previous position before moving, which feeds getLastPos, while addPos does not.
 * SmoothPos and SmoothDir turn the current position and direction into render values for a tick
 * and blend factor. Ids come from a static counter, and the collision hooks default to accepting
 * everything and doing nothing.
 */
package fenvafen.shared.physics.entity;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.IBody2;
import fenvafen.shared.render.SmoothDir;
import fenvafen.shared.render.SmoothPos;

public class PhysicsEntity implements IEntity, IPhysicsEntity
{
    /**
     * Shared by every instance and incremented once per construction, so the first entity gets id
     * 0 and the next gets 1.
     */
    private static long s_id = 0;
    
    private final long _id = s_id++;
    
    /**
     * Starts from a clone of Vec2.Right; setDir writes into this vector in place.
     */
    private final Vec2 _dir = Vec2.Right.clone();
    private final SmoothPos _smoothPos = new SmoothPos();
    private final SmoothDir _smoothDir = new SmoothDir();
    /**
     * Previous position, written only by the constructor and setPos; addPos leaves it unchanged.
     */
    private final Vec2 _lastPos = new Vec2();
    /**
     * Velocity and force are changed in place, and getVel and getForce hand out these same objects
     * typed as Vec2Const.
     */
    private final Vec2 _vel = new Vec2();
    private final Vec2 _force = new Vec2();
    
    private boolean _isRemovable = false;
    private boolean _isStatic = false;
    private double _mass;
    /**
     * Cached 1/mass, kept in step with _mass by setMass.
     */
    private double _invMass;
    private double _restitution;
    private IBody2 _body;
    private String _name;
    
    public PhysicsEntity(IBody2 body, double mass, double restitution, boolean isStatic, String name)
    {
        _body = body;
        _isStatic = isStatic;
        // setMass runs for static entities too, so they also need a mass above Vec2.Epsilon.
        setMass(mass);
        _restitution = restitution;
        _name = name;
        // The body must be assigned first because getPos reads it; until the first setPos, the
        // last and current positions match.
        _lastPos.set(getPos());
    }
    
    @Override
    public long getId()
    {
        return _id;
    }
    
    @Override
    public boolean isRemovable()
    {
        return _isRemovable;
    }
    
    @Override
    public void remove()
    {
        _isRemovable = true;
    }

    @Override
    public String getName()
    {
        return _name;
    }
    
    public void setName(String name)
    {
        _name = name;
    }

    @Override
    public boolean isStatic()
    {
        return _isStatic;
    }
    
    @Override
    public boolean isDynamic()
    {
        return !_isStatic;
    }
    
    @Override
    public final Vec2Const getPos()
    {
        return _body.getPos();
    }
    
    @Override
    public final void setPos(Vec2Const pos)
    {
        Debug.assertion(pos.isValid(), "Trying to set a non valid physics entity pos.");
        
        // The old position is captured before the body moves, so getLastPos holds the position
        // from before the move.
        _lastPos.set(getPos());
        _body.setPos(pos);
    }
    
    @Override
    public final void addPos(Vec2Const pos)
    {
        Debug.assertion(pos.isValid(), "Trying to add a non valid physics entity pos.");
        // A relative move does not touch _lastPos, unlike setPos.
        _body.addPos(pos);
    }
    
    @Override
    public final Vec2Const getDir()
    {
        return _dir;
    }
    
    @Override
    public final void setDir(Vec2Const dir)
    {
        Debug.assertion(dir.isValid(), "Trying to set a non valid physics entity dir.");
        // Copied into the existing vector; the argument object is not kept.
        _dir.set(dir);
    }
    
    @Override
    public final Vec2Const getLastPos()
    {
        return _lastPos;
    }
    
    /**
     * No per-tick behaviour here; subclasses may override it.
     */
    @Override
    public void tick(int ticks)
    {
    }

    @Override
    public double getRestitution()
    {
        return _restitution;
    }
    
    public void setRestitution(double restitution)
    {
        _restitution = restitution;
    }

    @Override
    public boolean shouldResolveContact(IPhysicsEntity specific)
    {
        return true;
    }
    
    @Override
    public boolean canCollide(IPhysicsEntity entity)
    {
        return true;
    }

    @Override
    public void onCollide(IPhysicsEntity entity)
    {
    }

    @Override
    public void onContact(IPhysicsEntity entity)
    {
    }
    
    @Override
    public final IBody2 getBody()
    {
        return _body;
    }

    /**
     * Swapping the body swaps the position source; _lastPos keeps whatever it held before.
     */
    public final void setBody(IBody2 body)
    {
        _body = body;
    }
    
    @Override
    public Vec2Const getRenderPos(int tick, double alpha)
    {
        // Delegates to SmoothPos with the current body position, the tick and the blend factor.
        return _smoothPos.getPos(getPos(), tick, alpha);
    }
    
    @Override
    public Vec2Const getRenderDir(int tick, double alpha)
    {
        return _smoothDir.getDir(getDir(), tick, alpha);
    }

    @Override
    public Vec2Const getVel()
    {
        return _vel;
    }

    @Override
    public void setVel(Vec2Const vel)
    {
        Debug.assertion(vel.isValid(), "Trying to set a non valid velocity.");
        _vel.set(vel);
    }

    @Override
    public void addVel(Vec2Const vel)
    {
        Debug.assertion(vel.isValid(), "Trying to set a non valid delta velocity.");
        // Adds onto the current velocity rather than replacing it.
        _vel.addSelf(vel);
    }

    @Override
    public void addForce(Vec2Const force)
    {
        Debug.assertion(force.isValid(), "Trying to set a non valid force.");
        _force.addSelf(force);
    }

    @Override
    public Vec2Const getForce()
    {
        return _force;
    }

    @Override
    public void resetForce()
    {
        // Clears the sum built up by addForce.
        _force.zero();
    }

    @Override
    public double getMass()
    {
        return _mass;
    }

    public void setMass(double mass)
    {
        Debug.assertion(mass > Vec2.Epsilon, "Zero mass instanceof not allowed.");
        
        _mass = mass;
        // For example, a mass of 4 gives an inverse mass of 0.25.
        _invMass = 1 / mass;
    }

    /**
     * Inverse mass
     */
    @Override
    public double getInvMass()
    {
        return _invMass;
    }
}
