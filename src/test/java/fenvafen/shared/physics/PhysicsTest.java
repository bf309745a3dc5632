/*
 * Tests PhysicsEngine with a circle driven into a box, two overlapping circles pushed apart, and
 * ray and cone queries. It also checks that Contact ids tell pairs apart and that a removed entity
 * leaves both the spatial hash and Contacts.
 */
package fenvafen.shared.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fenvafen.shared.algorithm.spatial.SpatialHash;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.body2.Aabb2;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.math.body2.Frustum2;
import fenvafen.shared.physics.collision.CollisionDetector;
import fenvafen.shared.physics.collision.Contact;
import fenvafen.shared.physics.collision.Contacts;
import fenvafen.shared.physics.entity.PhysicsEntity;
import fenvafen.shared.util.collections.EmptyArray;

public class PhysicsTest
{
	private final PhysicsEngine _engine = new PhysicsEngine(0, 10, new SpatialHash(4, 1009, 8), 0.01);
	/**
	 * The wall spans x 19..21 and y 0..20, so its near face is at x 19.
	 */
	private final PhysicsEntity _wall = new PhysicsEntity(new Aabb2(new Vec2(20, 10), 2, 20), 1, 0, true, "wall");

	@Test
	public void aMovingCircleStopsAtAWall()
	{
		PhysicsEntity ball = new PhysicsEntity(new Circle2(new Vec2(10, 10), 1), 1, 0, false, "ball");
		_engine.add(_wall);
		_engine.add(ball);
		// The velocity is set again before every tick, so the ball keeps pushing. Twenty ticks of
		// 2 would carry it to 50, but the face at x 19 stops its centre at 18, one radius short.
		for (int i = 0; i < 20; i++)
		{
			ball.setVel(new Vec2(2, 0));
			_engine.tick(1);
		}
		assertEquals(18, ball.getPos().x, 0.05);
		assertEquals(10, ball.getPos().y, 1e-9);
	}

	@Test
	public void aConeSeesAPointUnlessAWallIsBetween()
	{
		_engine.add(_wall);
		// A tick comes between add and the queries, and the test expects the queries to see the
		// wall.
		_engine.tick(1);
		PhysicsQuery query = _engine.getQuery();
		Frustum2 cone = new Frustum2(new Vec2(10, 10), Vec2.Right, 90, 20);
		Circle2 open = new Circle2(new Vec2(15, 12), 0.5);
		Circle2 hidden = new Circle2(new Vec2(25, 10), 0.5);

		// Both circles lie inside the cone, since open sits about 22° off Right. Only the ray to
		// hidden at x 25 crosses the wall's face at x 19.
		assertTrue(query.collidesBodyVsBody(open, cone));
		assertNull(query.rayCastBetween(cone.getPos(), open.getPos(), null));
		assertTrue(query.collidesBodyVsBody(hidden, cone));
		assertNotNull(query.rayCastBetween(cone.getPos(), hidden.getPos(), null));
	}

	@Test
	public void twoOverlappingBodiesShareTheCorrectionAndEndTouching()
	{
		PhysicsEntity a = new PhysicsEntity(new Circle2(new Vec2(10, 10), 1), 1, 0, false, "a");
		PhysicsEntity b = new PhysicsEntity(new Circle2(new Vec2(11.5, 10), 1), 1, 0, false, "b");
		_engine.add(a);
		_engine.add(b);
		_engine.tick(1);
		// The centres start 1.5 apart with radii of 1, an overlap of 0.5. They end 2 apart, each
		// moved about 0.25, so the midpoint stays at 10.75.
		assertEquals(2, b.getPos().x - a.getPos().x, 0.02);
		assertEquals(10.75, (a.getPos().x + b.getPos().x) / 2, 1e-9);
	}

	/**
	 * Builds an entity whose hashCode is chosen by the caller, so contactId can be fed chosen
	 * values.
	 */
	private static PhysicsEntity _hashed(int hash)
	{
		return new PhysicsEntity(new Circle2(new Vec2(0, 0), 1), 1, 0, false, "h" + hash)
		{
			@Override
			public int hashCode() { return hash; }
		};
	}

	@Test
	public void contactsOfDifferentPairsAreTold()
	{
		assertNotEquals(Contact.contactId(_hashed(101), _hashed(69)), Contact.contactId(_hashed(100), _hashed(100)));
	}

	@Test
	public void removedEntitiesLeaveTheHashAndTheContactGraph()
	{
		// The test uses its own hash and engine, so it can inspect the hash directly.
		SpatialHash hash = new SpatialHash(4, 1009, 8);
		PhysicsEngine engine = new PhysicsEngine(0, 10, hash, 0.01);
		PhysicsEntity ball = new PhysicsEntity(new Circle2(new Vec2(10, 10), 1), 1, 0, false, "ball");
		engine.add(ball);
		engine.tick(1);
		// remove() only flags the ball. The test expects the next tick to clear it from the hash.
		ball.remove();
		engine.tick(1);
		assertFalse(hash.iterate(8, 8, 12, 12).iterator().hasNext());

		// The ball is already flagged as removed when its contact is added. update must leave it
		// with no contacts, which shows as the shared EmptyArray.Instance.
		Contacts contacts = new Contacts(new CollisionDetector(), 0.1);
		PhysicsEntity other = new PhysicsEntity(new Circle2(new Vec2(11.5, 10), 1), 1, 0, false, "other");
		contacts.add(ball, other);
		contacts.update();
		assertSame(EmptyArray.Instance, contacts.getContacts(ball));
	}
}
