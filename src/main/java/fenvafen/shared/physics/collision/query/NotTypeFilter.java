/*
 * Query filter that rejects entities whose runtime class is the given type or a subtype of it, and
 * passes all others.
 */
package fenvafen.shared.physics.collision.query;

import fenvafen.shared.physics.entity.IPhysicsEntity;

public class NotTypeFilter implements IQueryFilter
{
    private final Class _noTest;
    
    public NotTypeFilter(Class type)
    {
        _noTest = type;
    }
    
    @Override
    public boolean canCollide(IPhysicsEntity entity)
    {
        return !_noTest.isAssignableFrom(entity.getClass());
    }
}
