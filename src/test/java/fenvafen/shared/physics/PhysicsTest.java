package fenvafen.shared.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fenvafen.shared.algorithm.spatial.SpatialHash;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.body2.Aabb2;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.math.body2.Frustum2;
import fenvafen.shared.physics.entity.PhysicsEntity;

public class PhysicsTest
{
	private final PhysicsEngine _engine = new PhysicsEngine(0, 10, new SpatialHash(4, 1009, 8), 0.01);
	private final PhysicsEntity _wall = new PhysicsEntity(new Aabb2(new Vec2(20, 10), 2, 20), 1, 0, true, "wall");

	@Test
	public void aMovingCircleStopsAtAWall()
	{
		PhysicsEntity ball = new PhysicsEntity(new Circle2(new Vec2(10, 10), 1), 1, 0, false, "ball");
		_engine.add(_wall);
		_engine.add(ball);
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
		_engine.tick(1);
		PhysicsQuery query = _engine.getQuery();
		Frustum2 cone = new Frustum2(new Vec2(10, 10), Vec2.Right, 90, 20);
		Circle2 open = new Circle2(new Vec2(15, 12), 0.5);
		Circle2 hidden = new Circle2(new Vec2(25, 10), 0.5);

		assertTrue(query.collidesBodyVsBody(open, cone));
		assertNull(query.rayCastBetween(cone.getPos(), open.getPos(), null));
		assertTrue(query.collidesBodyVsBody(hidden, cone));
		assertNotNull(query.rayCastBetween(cone.getPos(), hidden.getPos(), null));
	}
}
