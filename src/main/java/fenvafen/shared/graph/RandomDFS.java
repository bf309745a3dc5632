package fenvafen.shared.graph;

import java.util.ArrayList;
import java.util.List;

import fenvafen.shared.math.Random;
import fenvafen.shared.util.collections.GcArray;

/*
 * Depth first search in random order.
 */
public class RandomDFS
{
    private final Random _rnd;
    private List<Node> _resets;
    
    public RandomDFS(Random rnd)
    {
		_rnd = rnd;
    }
    public void visit(Node node, INodeVisit op)
    {
    	// Every flagged node is recorded so visited can be cleared afterwards.
    	_resets = new ArrayList<Node>();
        if (op.visit(node))
        	_visit(node, op);

        for (Node n : _resets)
        	n.visited = false;
    }
    private void _visit(Node node, INodeVisit visit)
    {
        node.visited = true;
		// Recursion depth can reach the number of reachable nodes.
		_resets.add(node);
	    
	    GcArray<Node> neighbors = node.getNeighbors();
	    // Rotates the starting neighbour so each call walks the links in a different order.
	    int start = _rnd.nextInt();
	    for (int i = 0; i < neighbors.size(); i++)
	    {
	    	Node other = neighbors.get((i+start) % neighbors.size());
	    	if (other.visited 		 )	continue;
    		if (!visit.canVisit(other)) continue;
    		// Each node is visited once, here or for the start in visit. A false result ends this
    		// branch of the search.
    		if (!visit.visit(other)	 )	return;
    		_visit(other, visit);
	    }
    }
}
