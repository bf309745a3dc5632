/*
 * Tests CollisionDetector on pairs of shapes: overlap, time of impact along a move, and
 * penetration with its normal. It also tests where a disc crosses a segment, and Frustum2's cone.
 * A time of impact is the fraction of the move at which the shapes first touch, and a negative
 * value means no hit. Touching counts as a hit for two circles but not for a circle and a box,
 * while a point on a box corner counts as inside.
 */
package fenvafen.shared.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fenvafen.shared.math.body2.Aabb2;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.math.body2.Frustum2;
import fenvafen.shared.math.body2.LineSegment2;
import fenvafen.shared.math.body2.Point2;
import fenvafen.shared.math.bodyquery2.CollisionInfo;
import fenvafen.shared.physics.collision.CollisionDetector;

public class BodyQueriesTest
{
	private final CollisionDetector _detector = new CollisionDetector();

	@Test
	public void circleVsCircleHitsTouchesAndMisses()
	{
		Circle2 a = new Circle2(new Vec2(0, 0), 1);
		assertTrue(_detector.collides(a, new Circle2(new Vec2(1.5, 0), 1)));
		assertTrue(_detector.collides(a, new Circle2(new Vec2(2, 0), 1)));
		assertFalse(_detector.collides(a, new Circle2(new Vec2(3, 0), 1)));
		// The circles at 0 and 4, each of radius 1, touch once the gap of 2 closes. On a move of 8
		// that happens at 2/8 = 0.25.
		assertEquals(0.25, _detector.getToi(a, new Circle2(new Vec2(4, 0), 1), new Vec2(8, 0)), 1e-9);
	}

	@Test
	public void circleVsBoxUsesTheDistanceToTheBox()
	{
		Aabb2 box = new Aabb2(new Vec2(0, 0), 4, 2);
		assertTrue(_detector.collides(new Circle2(new Vec2(2.5, 0), 1), box));
		assertTrue(_detector.collides(new Circle2(new Vec2(0, 0), 0.5), box));
		assertFalse("touching only", _detector.collides(new Circle2(new Vec2(3, 0), 1), box));
		// The box's corner is at (2,1), and the centre lies sqrt(0.8² + 0.8²) ≈ 1.13 from it,
		// which is more than the radius of 1.
		assertFalse("beyond the corner", _detector.collides(new Circle2(new Vec2(2.8, 1.8), 1), box));
		assertTrue("a box away from the origin", _detector.collides(new Circle2(new Vec2(12.5, 10), 1), new Aabb2(new Vec2(10, 10), 4, 2)));

		Vec2 normal = new Vec2();
		// The circle's edge reaches x 3.5, half a unit past the box face at x 2.5... more
		// precisely, the circle reaches x 1.5 from its centre at 2.5, which is 0.5 inside the face
		// at x 2, so the penetration is 0.5.
		assertEquals(0.5, _detector.getPenetrationAndNormal(new Circle2(new Vec2(2.5, 0), 1), box, normal), 1e-9);
		assertTrue(normal.equals(-1, 0) || normal.equals(1, 0));
	}

	@Test
	public void pointAndCircleSweptIntoABox()
	{
		Aabb2 box = new Aabb2(new Vec2(10, 0), 2, 2);
		// The box spans x 9..11 and y -1..1. The point moves 18 from x 0 and reaches the face at x
		// 9 at 9/18 = 0.5, with the normal pointing back along -x.
		CollisionInfo info = _detector.getCollisionInfo(new Point2(new Vec2(0, 0)), box, new Vec2(18, 0), new CollisionInfo());
		assertEquals(0.5, info.toi, 1e-9);
		assertTrue(info.normalA.equals(-1, 0));
		// At y 5 the point passes above the box, so there is no hit.
		assertTrue(_detector.getToi(new Point2(new Vec2(0, 5)), box, new Vec2(18, 0)) < 0);

		// The circle's edge meets x 9 after the centre travels 8, and 8/20 = 0.4.
		assertEquals(0.4, _detector.getToi(new Circle2(new Vec2(0, 0), 1), box, new Vec2(20, 0)), 1e-9);
		// The circle already overlaps the box at the start, which gives a time of 0.
		assertEquals(0, _detector.getToi(new Circle2(new Vec2(9, 0), 1), box, new Vec2(20, 0)), 1e-9);
		// At 0.4 the centre is at (10,-2), one radius below the face at y -1 and within that
		// face's x range of 9..11.
		assertEquals("a face hit seen past a corner", 0.4, _detector.getToi(new Circle2(new Vec2(8, -10), 1), box, new Vec2(5, 20)), 1e-9);
		// The box's face at x 1 meets the circle's edge at x 9 after a move of 8, and 8/20 = 0.4.
		assertEquals("a box moving against a circle", 0.4, _detector.getToi(new Aabb2(new Vec2(0, 0), 2, 2), new Circle2(new Vec2(10, 0), 1), new Vec2(20, 0)), 1e-9);
	}

	@Test
	public void boxVsBoxAndPointInBox()
	{
		Aabb2 a = new Aabb2(new Vec2(0, 0), 2, 2);
		// Box a spans -1..1 on x. The other box spans 0.9..4.9 at 2.9 but 1.1..5.1 at 3.1, so only
		// the first overlaps.
		assertTrue(_detector.collides(a, new Aabb2(new Vec2(2.9, 0), 4, 4)));
		assertFalse(_detector.collides(a, new Aabb2(new Vec2(3.1, 0), 4, 4)));
		assertTrue(_detector.collides(new Point2(new Vec2(1, 1)), a));
		assertFalse(_detector.collides(new Point2(new Vec2(1.1, 0)), a));
		// This two-point constructor takes opposite corners.
		Aabb2 corners = new Aabb2(new Vec2(0, 0), new Vec2(1, 80));
		assertEquals(0.5, corners.getPos().x, 1e-9);
		assertEquals(80, corners.getHeight(), 1e-9);
	}

	@Test
	public void circleVsSegment()
	{
		LineSegment2 segment = new LineSegment2(new Vec2(0, -5), new Vec2(0, 5));
		// The segment lies on x 0 from y -5 to 5. A circle of radius 1 reaches it from 0.5 away
		// but not from 2 away.
		assertTrue(_detector.collides(new Circle2(new Vec2(0.5, 0), 1), segment));
		assertFalse(_detector.collides(new Circle2(new Vec2(2, 0), 1), segment));

		Vec2 in = new Vec2(), out = new Vec2();
		// The disc of radius 2 crosses the segment 2 above and 2 below its centre. The failure
		// message prints both points.
		assertTrue(new LineSegment2(new Vec2(10, -5), new Vec2(10, 5)).getDiscIntersectionPoints(new Vec2(10, 0), 2, in, out));
		assertTrue(in + " " + out, in.equals(10, 2) && out.equals(10, -2));
	}

	@Test
	public void frustumSeesInsideItsConeAndRange()
	{
		// The 90 is the full opening, so the edges lie 45° either side of Right, along y = ±x.
		Frustum2 cone = new Frustum2(new Vec2(0, 0), Vec2.Right, 90, 10);
		assertTrue(_detector.collides(new Circle2(new Vec2(5, 1), 0.5), cone));
		assertFalse("outside the angle", _detector.collides(new Circle2(new Vec2(5, 6), 0.5), cone));
		// The circle's centre lies |5 - 5.3| / sqrt(2) ≈ 0.21 from the edge y = x, which is less
		// than its radius of 0.5. The circle at (5,6) lies about 0.71 away and misses.
		assertTrue("the centre outside, the edge in", _detector.collides(new Circle2(new Vec2(5, 5.3), 0.5), cone));
		assertFalse("behind", _detector.collides(new Circle2(new Vec2(-5, 0), 0.5), cone));
		// The circle's nearest point is at x 10.5, which is past the range of 10.
		assertFalse("out of range", _detector.collides(new Circle2(new Vec2(11, 0), 0.5), cone));
		assertTrue(_detector.collides(new Circle2(new Vec2(-5, 0), 0.5), new Frustum2(new Vec2(0, 0), Vec2.Right, 360, 10)));

		Vec2Const left = cone.getLeft();
		// The left edge has length 10, at 45° from Right toward negative y: 10 · (1/√2, -1/√2).
		assertEquals(Math.sqrt(50), left.x, 1e-9);
		assertEquals(-Math.sqrt(50), left.y, 1e-9);
	}
}
