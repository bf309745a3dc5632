/*
 * Tests EntityCollection.remove. It sweeps out the entities flagged by their own remove() and
 * closes the gaps, keeping the order in which they were added.
 */
package fenvafen.shared.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.physics.entity.PhysicsEntity;

public class EntityCollectionTest
{
	@Test
	public void removeSweepsOutFlaggedEntitiesAndKeepsTheOrder()
	{
		EntityCollection collection = new EntityCollection();
		PhysicsEntity[] entities = new PhysicsEntity[5];
		for (int i = 0; i < entities.length; i++)
		{
			entities[i] = new PhysicsEntity(new Circle2(new Vec2(i, 0), 1), 1, 0, false, "e" + i);
			collection.add(entities[i]);
		}
		entities[1].remove();
		entities[2].remove();
		entities[4].remove();
		collection.remove();

		assertFalse(collection.exists(entities[1]));
		assertTrue(collection.exists(entities[3]));
		// Of the five entities, 0 and 3 survive, so they move to indices 0 and 1.
		assertEquals(entities[0], collection.getEntity(0));
		assertEquals(entities[3], collection.getEntity(1));
		// Exactly the two survivors are counted, so iteration sees only the swept list.
		int count = 0;
		for (IEntity entity : collection.getEntities())
			count++;
		assertEquals("a fresh loop starts at the first entity", 2, count);
	}
}
