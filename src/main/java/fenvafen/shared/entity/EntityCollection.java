/*
 * Keeps the entities of a scene: tick advances every entity, and remove then sweeps out those
 * flagged removable, so an entity flagging itself during tick does not alter the collection
 * mid-loop.
 */
package fenvafen.shared.entity;

import java.util.Iterator;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.util.collections.DynamicArray;
import fenvafen.shared.util.collections.GcArray;

public class EntityCollection
{
	private final GcArray<IEntity> _entities = new DynamicArray<IEntity>();

	public void add(IEntity entity)
	{
		Debug.assertion(entity != null, "Entity must be non null.");
		_entities.add(entity);
	}

	public void tick(int ticks)
	{
		for (IEntity w : getEntities())
		{
			w.tick(ticks);
		}
	}

	public void remove()
	{
		Iterator<IEntity> iter = _entities.iterator();
		while (iter.hasNext())
		{
			IEntity w = iter.next();
			if (w.isRemovable())
			{
				iter.remove();
			}
		}
	}

	public IEntity getEntity(int index)
	{
		return _entities.get(index);
	}

	public Iterable<IEntity> getEntities()
	{
		// Returns the live collection, not a copy.
		return _entities;
	}

	public boolean exists(IEntity entity)
	{
		return _entities.contains(entity);
	}

	public boolean isEmpty()
	{
		return _entities.isEmpty();
	}
}
