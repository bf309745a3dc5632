/*
 * Shortens the front of a path by jumping straight to the furthest node in sight of a position.
 */
package fenvafen.shared.graph;

import java.util.List;

import fenvafen.shared.math.Vec2Const;

public class PathSmoother
{
	private final IGraph _graph;
	
	public PathSmoother(IGraph graph)
	{
		_graph = graph;
	}
	public boolean smooth(Vec2Const pos, Path path, IEdgeEvaluator evaluator, int maxSkip)
	{
		List<Node> nodes = path.getNodes();
		// Example: maxSkip 4 on 10 nodes checks indices 3 down to 0; if 2 is visible, two nodes
		// are popped and true is returned. An empty path, maxSkip 0 or no visible node changes
		// nothing.
		int startIdx = Math.min(maxSkip-1,nodes.size()-1);
		int idx = startIdx;
		for (; idx >= 0; idx--)
		{
			Node node = nodes.get(idx);
			if (_graph.isVisible(pos, node.getPos(), evaluator))
				break;
		}
		// Drop the nodes before the furthest visible one.
		boolean dropped = idx > 0;
		for (; idx > 0; idx--)
			path.popFirst();
		
		return dropped;
	}
}
