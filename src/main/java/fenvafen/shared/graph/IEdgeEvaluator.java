/*
 * Policy for searches: which nodes may be entered, the step cost and the goal estimate.
 */
package fenvafen.shared.graph;

public interface IEdgeEvaluator
{
	int getSearchTypes();
	void setSearchTypes(int searchType);
	double getCost(Node from, Node to);
	double getHeuristic(Node from, Node to);
	boolean canVisit(Node node);
}
