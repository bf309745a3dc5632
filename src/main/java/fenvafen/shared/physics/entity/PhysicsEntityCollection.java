/*
 * Keeps physics entities in two arrays split by whether they are dynamic. Each entity is wrapped
 * in a PhysicsHashValue that is also registered in a shared spatial hash. add and remove keep the
 * arrays and the hash in step, update drops entities flagged removable, and updateSpatial
 * re-hashes entries whose updateSwept returns true. The static or dynamic split is read from the
 * entity each time, so an entity that changes kind while stored is looked up in the wrong array.
 */
package fenvafen.shared.physics.entity;

import java.util.Iterator;

import fenvafen.shared.algorithm.spatial.SpatialHash;
import fenvafen.shared.debug.Debug;
import fenvafen.shared.physics.spatial.PhysicsHashValue;
import fenvafen.shared.util.collections.DynamicArray;
import fenvafen.shared.util.collections.GcArray;

public class PhysicsEntityCollection
{
    private final GcArray<PhysicsHashValue> _static     = new DynamicArray<PhysicsHashValue>(128, 6);
    private final GcArray<PhysicsHashValue> _dynamic    = new DynamicArray<PhysicsHashValue>(128, 6);
    private final SpatialHash _spatialHash;
    
    public PhysicsEntityCollection(final SpatialHash spatialHash)
    {
        _spatialHash = spatialHash;
    }
    
    public void add(final IPhysicsEntity entity)
    {
        Debug.assertion(entity != null, "Trying to add a null physics entity.");
        
        // Creates a new wrapper on every call, so adding the same entity twice gives two separate
        // entries.
        final PhysicsHashValue value = new PhysicsHashValue(entity);
        if (entity.isDynamic())
            _dynamic.add(value);
        else
            _static.add(value);
        
        _spatialHash.add(value);
    }

    public void remove(final IPhysicsEntity entity)
    {
        Debug.assertion(entity != null, "Trying to remove a null physics entity.");
        
        // find scans only the array that matches the entity's current kind, in linear time.
        final PhysicsHashValue value = find(entity);
        Debug.assertion(value != null, "Trying to remove a not existing physics entity.");
        
        if (entity.isDynamic())
            _dynamic.remove(value);
        else
            _static.remove(value);
        
        _spatialHash.remove(value);
    }
    
    /**
     * Drops flagged entities from both lists and from the spatial hash.
     */
    public void update()
    {
        // Removing through the iterator keeps the walk valid while entries drop out. Each dropped
        // value also leaves the spatial hash, so the hash holds no entry for it afterwards.
        for (Iterator<PhysicsHashValue> itr = _dynamic.iterator(); itr.hasNext();)
        {
            final PhysicsHashValue value = itr.next();
            if (value.entity.isRemovable())
            {
                itr.remove();
                _spatialHash.remove(value);
            }
        }
        
        // The same sweep for static entries, since static entities can be flagged too.
        for (Iterator<PhysicsHashValue> itr = _static.iterator(); itr.hasNext();)
        {
            final PhysicsHashValue value = itr.next();
            if (value.entity.isRemovable())
            {
                itr.remove();
                _spatialHash.remove(value);
            }
        }
    }
    
    /**
     * Returns the live array rather than a copy, so callers see later additions and removals.
     */
    public Iterable<PhysicsHashValue> getDynamic()
    {
        return _dynamic;
    }
    
    public Iterable<PhysicsHashValue> getStatic()
    {
        return _static;
    }
    
    public SpatialHash getSpatialHash()
    {
        return _spatialHash;
    }
    
    public void updateSpatial()
    {
        // Static entries are checked as well, because their position can still change through
        // setPos or addPos.
        for (PhysicsHashValue value : _static)
        {
            if (value.updateSwept())
                _spatialHash.update(value);
        }
        
        for (PhysicsHashValue value : _dynamic)
        {
            if (value.updateSwept())
                _spatialHash.update(value);
        }
    }
    
    private PhysicsHashValue find(IPhysicsEntity entity)
    {
        if (entity.isStatic())
        {
            for (PhysicsHashValue value : _static)
            {
                // Matches by reference, so an equal but distinct entity is not found and find
                // returns null.
                if (value.entity == entity)
                    return value;
            }
        }
        else
        {
            for (PhysicsHashValue value : _dynamic)
            {
                if (value.entity == entity)
                    return value;
            }
        }
        
        return null;
    }
}
