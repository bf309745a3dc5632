/*
 * Tests path finding on a CellGraph: A* around walls, the closest free node, smoothing, cells at
 * the grid's edge, obstacle removal, random DFS and ping-pong waypoints. JUnit gives each test a
 * new _graph, so a wall added in one test never reaches another. _find maps both points to their
 * nodes and runs AStarPQ with the shared evaluator.
 */
package fenvafen.shared.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fenvafen.shadowess.entity.wall.Wall;
import fenvafen.shared.game.bot.waypoints.Waypoints;
import fenvafen.shared.math.Random;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.body2.Aabb2;

public class PathFindingTest
{
	private final CellGraph _graph = new CellGraph(20, 20, 2, 0.5, 1, CellGraph.FourDirs);
	private final IEdgeEvaluator _free = new SimpleEdgeEvaluator(1);

	private Path _find(double x0, double y0, double x1, double y1)
	{
		return new AStarPQ().findPath(_graph.getNode(new Vec2(x0, y0)), _graph.getNode(new Vec2(x1, y1)), _free);
	}

	@Test
	public void aStarGoesAroundAWall()
	{
		// The Aabb2 arguments are centre, width and height, so this wall spans x 9..11 and y
		// 0..14. A path from y 3 must go round its lower end.
		_graph.addObstacle(new Wall(null, new Aabb2(new Vec2(10, 7), 2, 14), 0, 5));
		Path path = _find(3, 3, 17, 3);
		assertTrue(path.foundGoal());
		assertTrue(path.canVisitAll(_free));
		double maxY = 0;
		for (Node node : path.getNodes())
			maxY = Math.max(maxY, node.getPos().y);
		assertTrue("passes below the wall", maxY > 14);
		assertEquals(17, path.peekLast().getPos().x, 1e-9);
	}

	@Test
	public void aStarReportsNoPathWhenWalledOffOrStartBlocked()
	{
		// This wall spans y 0..20, the grid's whole height, so there is no way round it.
		_graph.addObstacle(new Wall(null, new Aabb2(new Vec2(10, 10), 2, 20), 0, 5));
		assertFalse(_find(3, 3, 17, 3).foundGoal());
		// The start (10,3) lies inside the wall, and A* returns the shared InvalidEmptyPath
		// instance.
		assertSame(Path.InvalidEmptyPath, _find(10, 3, 17, 3));
		// When start and goal are the same node, the path is empty.
		assertTrue(_find(3, 3, 3, 3).isEmpty());
	}

	@Test
	public void closestFreeNodeIsFoundByBreadthFirstSearch()
	{
		_graph.addObstacle(new Wall(null, new Aabb2(new Vec2(10, 10), 2, 20), 0, 5));
		// The point (10,5) lies inside the wall. The nearest node that passes _free is expected at
		// the same height, y 5.
		Node node = _graph.getClosestNode(new Vec2(10, 5), _free);
		assertTrue(node.isType(1));
		assertEquals(5, node.getPos().y, 1e-9);
	}

	@Test
	public void smoothingSkipsNodesInStraightView()
	{
		Path path = _find(1, 1, 9, 1);
		int before = path.getLength();
		// The nodes along y 1 from x 1 to 9 lie in straight view of each other, so smoothing drops
		// two of them and returns true.
		assertTrue("reports the dropped nodes", new PathSmoother(_graph).smooth(new Vec2(1, 1), path, _free, 3));
		assertEquals(before - 2, path.getLength());
	}

	@Test
	public void theGridEdgesBelongToTheLastCells()
	{
		// A point on the far edge at 20 maps to the last cell, whose centre is at 19. Just past 20
		// there is no node.
		assertTrue(_graph.getNode(new Vec2(20, 5)).getPos().equals(19, 5));
		assertTrue(_graph.getNode(new Vec2(5, 20)).getPos().equals(5, 19));
		assertNull(_graph.getNode(new Vec2(20.1, 5)));
	}

	@Test
	public void removingObstaclesKeepsTheCellsOfThoseThatStay()
	{
		_graph.addObstacle(new Wall(null, new Aabb2(new Vec2(10, 10), 2, 20), 0, 5));
		_graph.remove(1);
		assertFalse(_graph.getNode(new Vec2(10, 10)).isType(1));
		assertFalse(_find(3, 3, 17, 3).foundGoal());
	}

	@Test
	public void aRandomDepthFirstSearchVisitsEachNodeOnce()
	{
		int[] visits = new int[1];
		// The fixed seed makes the walk order repeat. With every node allowed, the 100 visits mean
		// each node of the graph is reached exactly once.
		new RandomDFS(new Random(1L)).visit(_graph.getNode(new Vec2(1, 1)), new INodeVisit()
		{
			public boolean canVisit(Node node) { return true; }
			public boolean visit(Node node) { visits[0]++; return true; }
		});
		assertEquals(100, visits[0]);
	}

	@Test
	public void pingPongWaypointsTurnAtTheEnds()
	{
		Waypoints single = new Waypoints(Waypoints.PingPong, true, 1);
		single.add(new Vec2(5, 5));
		// With a single point there is nowhere to turn, so it keeps returning itself.
		assertTrue(single.getNext(new Vec2(5, 5)).equals(5, 5));
		assertTrue(single.getNext(new Vec2(5, 5)).equals(5, 5));

		Waypoints three = new Waypoints(Waypoints.PingPong, true, 1);
		for (int i = 0; i < 3; i++)
			three.add(new Vec2(i * 10, 0));
		StringBuilder order = new StringBuilder();
		// Each call passes the current point as the position reached, so the walk moves one step
		// per call. From index 0 it goes 1,2,1,0,1, turning at both ends.
		for (int i = 0; i < 5; i++)
			order.append((int)three.getNext(three.getCurrent()).x / 10);
		assertEquals("12101", order.toString());
	}
}
