/*
 * Query filter that accepts an entity when its runtime class is, extends or implements any type in
 * its set. The static factories build it from one or many types, and addType can widen it later.
 */
package fenvafen.shared.physics.collision.query;

import fenvafen.shared.physics.entity.IPhysicsEntity;
import fenvafen.shared.util.collections.DynamicArray;
import fenvafen.shared.util.collections.GcArray;

public class TypeFilter implements IQueryFilter
{
    private final GcArray<Class> _types = new DynamicArray<Class>();
    
    public static TypeFilter createFromMany(Class... types)
    {
        TypeFilter filter = new TypeFilter();
        for (Class type : types) filter.addType(type);
        return filter;
    }
    
    public static TypeFilter create(Class type)
    {
        TypeFilter filter = new TypeFilter();
        filter.addType(type);
        return filter;
    }
    
    @Override
    public boolean canCollide(IPhysicsEntity entity)
    {
        // An empty set accepts nothing because the loop falls through to false; with types {A, B},
        // an entity of a subclass of B fails the first check and passes the second.
        for (Class type : _types)
        {
            if (type.isAssignableFrom(entity.getClass()))
                return true;
        }
        
        return false;
    }
    
    public void addType(Class type)
    {
        _types.add(type);
    }
}
