/*
 * Visits nodes breadth-first from a start node, asking the callback which neighbors to enter and
 * whether to go on after each visit. Each reached node is flagged visited on the Node itself, and
 * every flag set here is cleared on exit.
 */
package fenvafen.shared.graph;

import java.util.ArrayList;
import java.util.List;

import fenvafen.shared.util.collections.GcArray;

public class BFS
{
	public void visitAll(Node start, INodeVisit visit)
	{
		if ( visit.visit(start))
		{
			List<Node> visitedNodes = new ArrayList<Node>();
	
			List<Node> open = new ArrayList<Node>();
			open.add(start);
			
			visitedNodes.add(start);
			start.visited = true;
			
			boolean stopVisit = false;
			while (!open.isEmpty() && !stopVisit)
			{
				Node node = open.remove(0);

				// Check neighbors.
				GcArray<Node> neighbors = node.getNeighbors();
				for( int i = 0; i < neighbors.size(); i++)
				{
					Node other = neighbors.get(i);
					if ( other.visited)			continue;
					if ( !visit.canVisit(other))continue;

					// A false result stops the whole search, and that node is left unflagged.
					stopVisit = !visit.visit(other);
					if ( stopVisit) break;
					
					other.visited = true;
					open.add(other);
					visitedNodes.add(other);
				}
			}
			
			for( Node n : visitedNodes)
				n.visited = false;
		}
	}
}
