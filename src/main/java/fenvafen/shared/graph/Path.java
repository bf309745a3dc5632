/*
 * Holds an ordered node list from start to goal, plus a flag telling whether the search reached
 * the goal. AStarPQ builds it front first, and PathSmoother trims it from the front.
 */
package fenvafen.shared.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenvafen.shared.debug.Debug;

public class Path
{
	/**
	 * Single shared instances for the two trivial search outcomes: the start equals the goal, or
	 * the start cannot be entered.
	 */
	public static final Path EmptyPath = new FixedPath(true); // Already at goal.
	public static final Path InvalidEmptyPath = new FixedPath(false); // Bad start.

	private boolean _foundGoal = false;
	private List<Node> _nodes;

	public Path(boolean foundGoal)
	{
		_foundGoal = foundGoal;
		_nodes = new ArrayList<Node>();
	}
	@Override
	public Path clone()
	{
		Path path = new Path(_foundGoal);
		// Copies the list but shares the Node objects.
		path._nodes = new ArrayList<Node>(_nodes);
		return path;
	}
	public boolean hasNode(Node node)
	{
		return _nodes.contains(node);
	}
	public void addNode(Node node)
	{
		Debug.assertion(node != null, "A path node is null.");
		// The duplicate check scans the list, so each add takes time linear in the path length.
		Debug.assertion(!hasNode(node), "A path node is already added.");
		_nodes.add(node);
	}
	public void addNodeFront(Node node)
	{
		Debug.assertion(node != null, "Adding null front node.");
		Debug.assertion(!hasNode(node), "A front node already exists.");
		_nodes.add(0, node);
	}	
	public List<Node> getNodes()
	{
		return _nodes;
	}
	public Node peekFirst()
	{
		// Peeks and pops throw IndexOutOfBoundsException on an empty path.
		return _nodes.get(0);
	}
	public Node peekLast()
	{
		return _nodes.get(_nodes.size()-1);
	}
	public Node popFirst()
	{
		return _nodes.remove(0);
	}
	public Node popLast()
	{
		return _nodes.remove(_nodes.size()-1);
	}
	public void reverse()
	{
		Collections.reverse(_nodes);
	}
	public boolean isEmpty()
	{
		return _nodes.isEmpty();
	}
	public void setFoundGoal()
	{
		_foundGoal = true;
	}
	public boolean foundGoal()
	{
		return _foundGoal;
	}
	public int getLength()
	{
		return _nodes.size();
	}
	@Override
	public String toString()
	{
		return "[Path]"+" length:"+getLength()+", nodes:("+_nodes.toString()+")";
	}
	/**
	 * An empty path passes; a single blocked node fails the whole path, for example after an
	 * obstacle is stamped onto it.
	 */
	public boolean canVisitAll(IEdgeEvaluator evaluator)
	{
		for(int i = 0; i < _nodes.size(); i++)
		{
			Node node = _nodes.get(i);
			if (!evaluator.canVisit(node))
				return false;
		}
		return true;
	}
}
