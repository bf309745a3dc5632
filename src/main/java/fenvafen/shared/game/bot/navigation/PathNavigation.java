/*
 * Moves a bot along an A* path over a graph. moveTo looks up the graph nodes closest to the bot
 * and to the target, searches between them and stores the node list. tick then sends the first
 * node to the move control, optionally smoothing the upcoming nodes first, and pops each node once
 * the bot is close to it. An empty path means arrival, and the exact goal position is then sent.
 * Random targets come from a PathToRandomPos shared by all instances.
 */
package fenvafen.shared.game.bot.navigation;

import java.util.List;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.game.bot.control.IControl;
import fenvafen.shared.game.bot.control.IMoveControl;
import fenvafen.shared.graph.AStarPQ;
import fenvafen.shared.graph.IEdgeEvaluator;
import fenvafen.shared.graph.IGraph;
import fenvafen.shared.graph.Node;
import fenvafen.shared.graph.Path;
import fenvafen.shared.graph.PathSmoother;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class PathNavigation implements INavigation
{
	private final AStarPQ _astar = new AStarPQ();
	private final Vec2 _goalPos = new Vec2();
	/**
	 * Static, so every instance shares one walker and its fixed-seed random source.
	 */
	private static final PathToRandomPos _randomPos = new PathToRandomPos();
	private Path _path = Path.EmptyPath;
	private final IMoveControl _moveControl;
	private final IGraph _graph;
	private final PathSmoother _pathSmoother;
	private final IEdgeEvaluator _edgeEvaluator;
	private boolean _blocked = false;
	/**
	 * Passed to the smoother as its node count; zero or less skips smoothing.
	 */
	private int _nodesToSmooth = 0;

	public PathNavigation(IMoveControl moveControl, IGraph graph, IEdgeEvaluator edgeEvaluator, int nodesToSmooth)
	{
		_moveControl = moveControl;
		_graph = graph;
		_pathSmoother = new PathSmoother(_graph);
		_goalPos.set(_moveControl.getPos());
		_edgeEvaluator = edgeEvaluator;
		_nodesToSmooth = nodesToSmooth;
	}
	
	public Vec2Const getPos()
	{
		return _moveControl.getPos();
	}

	public void stop()
	{
		_path = Path.EmptyPath;
	}

	@Override
	public boolean hasReached()
	{
		return _path.isEmpty();
	}
	
	@Override
	public Path getPath()
	{
		return _path;
	}

	public boolean hasPath()
	{
		return !_path.getNodes().isEmpty();
	}

	@Override
	public boolean isBlocked()
	{
		return _blocked;
	}
	
	@Override
	public int getNodesLeft()
	{
		return _path.getNodes().size();
	}
	
	@Override
	public void clearPath()
	{
		_path = Path.EmptyPath;
	}

	public void setNodesToSmooth(int nodesToSmooth)
	{
		_nodesToSmooth = nodesToSmooth;
	}

	@Override
	public Vec2Const getGoalPos()
	{
		return _goalPos;
	}

	public IEdgeEvaluator getEdgeEvaluator()
	{
		return _edgeEvaluator;
	}

	public IGraph getGraph()
	{
		return _graph;
	}
	
	public Node getClosestNode()
	{
		return _graph.getClosestNode(_moveControl.getPos(), _edgeEvaluator);
	}

	@Override
	public IControl getControl()
	{
		return _moveControl;
	}

	@Override
	public boolean isOnGraph(Vec2Const pos)
	{
		Node node = _graph.getNode(pos);
		return node != null && _edgeEvaluator.canVisit(node);
	}
	
	@Override
	public void moveTo(Vec2Const pos)
	{
		// Replans only when there is no path, the target changed, or a node on the current path
		// can no longer be visited; repeated calls with the same target keep the path.
		if(!hasPath() || !pos.equals(_goalPos) || !_path.canVisitAll(_edgeEvaluator))
		{
			Path path = _getPath(_moveControl.getPos(), pos);
			// The path is stored even when the search did not reach the goal; isBlocked reports
			// that case.
			_blocked = !path.foundGoal();
			final List<Node> nodes = path.getNodes();
			final List<Node> oldNodes = _path.getNodes();
			// If the new path's second node is the node the old path was heading to, the new first
			// node is dropped so the bot does not turn back. Example: old [N5, N6] and new [N4,
			// N5, N6] give [N5, N6].
			if(nodes.size() > 1 && oldNodes.size() > 0 && nodes.get(1) == oldNodes.get(0))
			{
				path.popFirst();
			}
			_path = path;
			_goalPos.set(pos);
		}
	}
	
	@Override
	public void tick(int time)
	{
		if(hasReached())
		{
			_moveControl.setWantedPosition(_goalPos);
			_path = Path.EmptyPath;
		}
		else if(!hasPath())
		{
			_moveControl.setWantedPosition(_moveControl.getPos());
		}
		else
		{
			final Vec2Const pos = _moveControl.getPos();
			if(_nodesToSmooth > 0)
			{
				_pathSmoother.smooth(pos, _path, _edgeEvaluator, _nodesToSmooth);
			}

			Node curr = _path.peekFirst();
			// Within √5 (about 2.24) units, the node is popped and the next node is targeted at
			// once. If it was the last node, the bot keeps heading to it, and the next tick sends
			// the goal position.
			if(pos.distanceSqr(curr.getPos()) < 5.0)
			{
				_path.popFirst();
				if(!_path.isEmpty())
				{
					curr = _path.peekFirst();
				}
			}
			_moveControl.setWantedPosition(curr.getPos());
		}
	}
	
	@Override
	public Vec2Const findRandomPos(double radiusToCheck)
	{
		return _randomPos.findRandomPos(this);
	}

	@Override
	public void setSpeedMul(double mul)
	{
		_moveControl.setSpeedMul(mul);
	}

	private Path _getPath(Vec2Const start, Vec2Const goal)
	{
		Path path = null;
		
		Debug.pt.start("closest_start");
		Node startNode = _graph.getClosestNode(start, _edgeEvaluator);
		Debug.pt.stop();
		// Either closest-node lookup returning null yields Path.EmptyPath without a search;
		// otherwise A* runs between the two closest nodes that the edge evaluator allows.
		if(startNode == null)
		{
			path = Path.EmptyPath;
		}
		else
		{
			Debug.pt.start("closest_stop");
			Node goalNode = _graph.getClosestNode(goal, _edgeEvaluator);
			Debug.pt.stop();
		
			if(goalNode == null)
			{
				path = Path.EmptyPath;
			}
			else
			{
				Debug.pt.start("astar");
				path = _astar.findPath(startNode, goalNode, _edgeEvaluator);
				Debug.pt.stop();
			}
		}
		
		return path;
	}
}
