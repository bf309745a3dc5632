/*
 * Finds a lowest-cost route between two nodes with A*, ordering the open queue by each node's
 * fCost through Node.compareTo. The evaluator decides which nodes may be entered, the step cost
 * and the estimate to the goal. Per-node search state lives on the Node objects and is reset
 * lazily by a search counter, so nothing has to be cleared between searches. A found route comes
 * back as a Path from start to goal; start equal to goal or a start that cannot be entered gives a
 * shared path; an exhausted queue gives an empty not-found path.
 */
package fenvafen.shared.graph;

import java.util.PriorityQueue;

import fenvafen.shared.util.collections.GcArray;

/*
 * A* search using a priority queue.
 */
public class AStarPQ
{
	/**
	 * Shared by every instance; each search bumps it so that refreshAStar wipes a node's leftover
	 * state the first time this search touches it.
	 */
	private static long _timestamp = 0;
	
    public Path findPath(Node startNode, Node goalNode, IEdgeEvaluator evaluator)
    {
        Path path = null;
        if (startNode == goalNode)
        {
            path = Path.EmptyPath;
        }
        else if (evaluator.canVisit(startNode))
        {
    		_timestamp++;
    		startNode.refreshAStar(_timestamp);
    		
            PriorityQueue<Node> open = new PriorityQueue<Node>(256);
            open.add(startNode);
            startNode.gCost = 0;
            startNode.open = true;

            while(!open.isEmpty())
            {
                Node current = open.poll();
                current.open = false;
                if (current == goalNode)
                    return _reconstructPath(goalNode);

            	GcArray<Node> neighbors = current.getNeighbors();
                for(int i = 0; i < neighbors.size(); i++)
                {
                	Node neighbor = neighbors.get(i);                	
                	// Refreshing must come before reading closed or gCost, or values left by an
                	// older search would be used.
                	neighbor.refreshAStar(_timestamp);
                    if (neighbor.closed) continue;
                    if (!evaluator.canVisit(neighbor))
                    {
                        // Marking a blocked neighbor closed means canVisit runs on it at most once
                        // per search.
                        neighbor.closed = true;
                        continue;
                    }

                    double costTo = current.gCost + evaluator.getCost(current, neighbor);
                    // Example with distance costs and unit cells: a diagonal step from a node at
                    // gCost 2 gives about 3.41, kept only if below the neighbor's gCost, which is
                    // the maximum double when fresh.
                    boolean validUpdate = costTo < neighbor.gCost;
                    if (!validUpdate) continue;

                    // Add this valid path.
                    neighbor.parent = current;
                    neighbor.gCost = costTo;
                    neighbor.fCost = costTo + evaluator.getHeuristic(neighbor, goalNode);

                    if (neighbor.open)
                    {
                        // Update.
                        open.remove(neighbor);
                        open.add(neighbor);
                    }
                    else
                    {
                        open.add(neighbor);
                    }
                    neighbor.open = true;
                }

                current.closed = true;
            }

            if (path == null)
                path = new Path(false);
        }
        else
        {
            path = Path.InvalidEmptyPath;
        }
        return path;
    }
    private Path _reconstructPath(Node node)
    {
        Path path = new Path(true);
        while(node != null)
        {
            // Parent links lead from the goal back to the start, whose parent was cleared by
            // refresh, so adding at the front yields start-to-goal order.
            path.addNodeFront(node);
            node = node.parent;
        }
        return path;
    }
}
