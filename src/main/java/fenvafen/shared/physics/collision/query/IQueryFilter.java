/*
 * Predicate that decides whether a query should test a given physics entity.
 */
package fenvafen.shared.physics.collision.query;

import fenvafen.shared.physics.entity.IPhysicsEntity;

public interface IQueryFilter
{
    public boolean canCollide(IPhysicsEntity entity);
}
