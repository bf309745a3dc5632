/*
 * Spatial queries over a node graph: position lookup, line-of-sight checks and the nearest node an
 * evaluator accepts.
 */
package fenvafen.shared.graph;

import java.util.List;

import fenvafen.shared.math.Vec2Const;

public interface IGraph
{
	List<Node> getNodes();
	boolean isOnGraph(Vec2Const pos);
	boolean isVisible(Vec2Const start, Vec2Const end, IEdgeEvaluator evaluator);
	Node getNode(Vec2Const pos);
	Node getClosestNode(Vec2Const pos, IEdgeEvaluator evaluator);
}
