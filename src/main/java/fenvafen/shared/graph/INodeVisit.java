package fenvafen.shared.graph;

public interface INodeVisit
{
	/**
	 * Filters neighbours before they are passed to visit.
	 */
	boolean canVisit(Node node);
	// @return true to continue visiting, false to stop.
	boolean visit(Node node);
}
