/*
 * Query filter that passes every entity except the single one given at construction, matched by
 * reference rather than by equals.
 */
package fenvafen.shared.physics.collision.query;

import fenvafen.shared.physics.entity.IPhysicsEntity;

public class ExcludeFilter implements IQueryFilter
{
    public final IPhysicsEntity exclude;
    
    public ExcludeFilter(IPhysicsEntity exclude)
    {
        this.exclude = exclude;
    }
    
    @Override
    public boolean canCollide(IPhysicsEntity entity)
    {
        return entity != exclude;
    }
}
