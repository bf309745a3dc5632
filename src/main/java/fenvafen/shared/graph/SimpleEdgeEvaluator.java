/*
 * Judges nodes by their type bits and prices moves by the distance between node positions.
 */
package fenvafen.shared.graph;

public class SimpleEdgeEvaluator implements IEdgeEvaluator
{
	private int _searchTypes;
	
	public SimpleEdgeEvaluator(int searchTypes)
	{
		_searchTypes = searchTypes;		
	}
	@Override
	public boolean canVisit(Node node)
	{
		// A node can be entered if it shares any bit with the search types.
		return node.isType(_searchTypes);
	}
	@Override
	public int getSearchTypes()
	{
		return _searchTypes;
	}
	@Override
	public void setSearchTypes(int searchTypes)
	{
		_searchTypes = searchTypes;
	}
	@Override
	public double getCost(Node from, Node to)
	{
		return from.getPos().distance(to.getPos());
	}
	@Override
	public double getHeuristic(Node from, Node to)
	{
		// Uses the same measure as the step cost, so the estimate to a direct neighbor equals the
		// cost of stepping there.
		return from.getPos().distance(to.getPos());
	}
}
