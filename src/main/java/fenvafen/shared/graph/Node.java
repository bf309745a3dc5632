/*
 * Holds one graph vertex: its position, outgoing neighbor links and a bit-flag type that
 * evaluators test. It also carries scratch fields that AStarPQ fills and that BFS and RandomDFS
 * flag, reset by refreshAStar or by the search itself.
 */
package fenvafen.shared.graph;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.util.collections.DynamicArray;
import fenvafen.shared.util.collections.GcArray;

/*
 * Graph node.
 * Data can fetched by type.
 */
public class Node implements Comparable<Node>
{
	/**
	 * Links are one-way: adding B to A does not add A to B.
	 */
	private final GcArray<Node> _neighbors = new DynamicArray<Node>();
	private final Vec2 _pos = new Vec2();
	private int _type = 0;

	// A-Star caching.
	long stamp;
	Node parent = null;
	boolean open = false;
	boolean closed = false;
	/**
	 * Fresh costs act as infinity, so any real path cost is smaller.
	 */
	double gCost = Double.MAX_VALUE;
	double fCost = Integer.MAX_VALUE;
	
	boolean visited = false;

	public Node(Vec2Const pos, int type)
	{
		_pos.set(pos);
		_type = type;
	}
	public boolean hasNeighbor(Node node)
	{
		return _neighbors.contains(node);
	}
	public GcArray<Node> getNeighbors()
	{
		return _neighbors;
	}	
	public void addNeighbor(Node node)
	{
		Debug.assertion(!hasNeighbor(node), "The neighbor already exists.");
		_neighbors.add(node);
	}
	public void addType(int type)
	{
		_type |= type;
	}
	public void subType(int type)
	{
		_type &= ~type;
	}
	public int getType()
	{
		return _type;
	}
	public void setType(int type)
	{
		_type = type;
	}
	public boolean isType(int type)
	{
		// True if any bit is shared: type 0b0101 matches 0b0100 but not 0b1010.
		return (_type & type) != 0;
	}
	public Vec2Const getPos()
	{
		return _pos;
	}
	public void setPos(Vec2Const pos) {
		_pos.set(pos);
	}
	@Override
	public String toString()
	{
		return "[Node] "+_pos.toString();	
	}
	@Override
	public int compareTo(Node other)
	{
		return (fCost < other.fCost) ? -1 : (fCost > other.fCost) ? 1 : 0;
	}
	public void refreshAStar(long timestamp)
	{
		// A node last touched by an older search has its state wiped, while a repeat call within
		// the same search leaves it alone.
		if (timestamp > stamp)
		{
			stamp = timestamp;
    		open = false;
    		closed = false;
    		parent = null;
    		gCost = Double.MAX_VALUE;
    		fCost = Integer.MAX_VALUE;
		}
	}
}
