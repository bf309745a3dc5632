/*
 * Abstract base that keeps a list of entities to skip; isTestable reports whether an entity is
 * absent from it, and canCollide is left to subclasses.
 */
package fenvafen.shared.physics.collision.query;

import java.util.ArrayList;
import java.util.List;

import fenvafen.shared.physics.entity.IPhysicsEntity;

public abstract class ExcludeListFilter implements IQueryFilter
{
    private final List<IPhysicsEntity> _exclude = new ArrayList<>();
    
    public void addExclude(IPhysicsEntity entity)
    {
        _exclude.add(entity);
    }
    
    public boolean isTestable(IPhysicsEntity entity)
    {
        // indexOf compares with equals and scans the whole list.
        return _exclude.indexOf(entity) == -1;
    }
}
