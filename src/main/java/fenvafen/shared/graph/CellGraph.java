/*
 * Models a rectangle as a grid of square cells, one node per cell positioned at its center and
 * linked to the cells at the given offsets. Obstacles stamp their path type onto the cells their
 * bounding box covers, widened by a minimum passage, and evaluators then test those node types.
 * Nearest-free-cell lookups run a breadth-first search with this object as the callback, using two
 * fields to pass the evaluator in and the found node out.
 */
package fenvafen.shared.graph;

import java.util.ArrayList;
import java.util.List;

import fenvafen.shared.algorithm.spatial.DDA;
import fenvafen.shared.algorithm.spatial.DDA.DDAIterable;
import fenvafen.shared.math.IntPos2;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

/*
 * Constraint obstacles in cells.
 * Bounds 0:[0,w]
 */
public class CellGraph implements IGraph, INodeVisit
{
	/**
	 * Offsets in cell units; the constructor scales them by the cell size to find each neighbor,
	 * so EightDirs also links diagonal cells.
	 */
	public static final Vec2Const[] EightDirs = new Vec2Const[]
	{
		new Vec2Const( 1, 0),
		new Vec2Const( 1, 1),
		new Vec2Const( 0, 1),
		new Vec2Const(-1, 1),
		new Vec2Const(-1, 0),
		new Vec2Const(-1,-1),
		new Vec2Const( 0,-1),
		new Vec2Const( 1,-1)
	};
	public static final Vec2Const[] FourDirs = new Vec2Const[]
	{
		new Vec2Const( 1, 0),
		new Vec2Const( 0, 1),
		new Vec2Const(-1, 0),
		new Vec2Const( 0,-1)
	};
	private final List<Node> _nodes = new ArrayList<Node>();
	private final List<IPathEntity> _obstacles = new ArrayList<IPathEntity>();
	private final DDAIterable _ddaIt = new DDAIterable();
	private final BFS _bfs = new BFS();
	/**
	 * Only meaningful during getClosestNode: the BFS callbacks read the evaluator and write the
	 * first accepted node here.
	 */
	private Node _activeNode;
	private IEdgeEvaluator _bfsStopCondition;
	private final double _width;
	private final double _height;
	private final double _cellSize;
	private final int _cols;
	private final int _rows;
	private final double _minPassage;
	
	public void addObstacle(IPathEntity obstacle)
	{
		_obstacles.add(obstacle);
		_update(obstacle.getPos(), obstacle, obstacle.getPathType());
	}
	/*
	 * Updated cells which overlap.
	 */
	public void removeObstacle(IPathEntity obstacle, int removeType)
	{
		final int idx = _obstacles.indexOf(obstacle);
		if (idx == -1) return;

		// Cells are set to removeType outright, so cells shared with another obstacle lose that
		// obstacle's type until update reapplies it.
		_update(obstacle.getPos(), obstacle, removeType);
		_obstacles.remove(idx);
	}
	public void remove(int removeType)
	{
		List<IPathEntity> removed = new ArrayList<IPathEntity>();
		for (IPathEntity obstacle : _obstacles)
		{
			// Only the removable obstacles' cells are reset to removeType.
			if (obstacle.isRemovable())
			{
				removed.add(obstacle);
				_update(obstacle.getPos(), obstacle, removeType);
			}
		}
		// Removal waits until after the scan because removing from _obstacles while iterating over
		// it would throw a ConcurrentModificationException.
		for (IPathEntity obstacle : removed)
		{
			removeObstacle(obstacle, removeType);
		}
	}
	/* If obstacle position changes update it,
	 */
	public void update()
	{
		for (IPathEntity obstacle : _obstacles)
		{
			// Cells stamped at an obstacle's earlier position are not reset here; only its current
			// area is written.
			_update(obstacle.getPos(), obstacle, obstacle.getPathType());
		}
	}
	public CellGraph(double width, double height, double cellSize, double minimumPassage, int startType, final Vec2Const[] dirs)
	{
		_width = width;
		_height = height;
		_cellSize = cellSize;
		
		// Counts are truncated, so width 10 with cell size 3 gives 3 columns and the grid covers
		// only 0 to 9.
		_cols = (int)(width/cellSize);
		_rows = (int)(height/cellSize);
		_minPassage = minimumPassage;

		// Add nodes.
		for( int i = 0; i < _rows; i++)
		{
			for( int j = 0; j < _cols; j++)
			{
				Vec2 p = new Vec2((j+0.5) * cellSize, (i+0.5) * cellSize);
				Node node = new Node(p, startType);
				_nodes.add(node);
			}
		}

		// Setup node links.
		for (Node node : _nodes)
		{
			for (Vec2Const offset : dirs)
			{
				Vec2 pos = offset.scale(cellSize);
				pos.addSelf(node.getPos());
				Node neighbor = getNode(pos);
				if (neighbor == null) continue;
				
				node.addNeighbor(neighbor);				
			}
		}
	}
	public double getWidth() {
		return _width;
	}
	public double getHeight() {
		return _height;
	}
	@Override
	public List<Node> getNodes()
	{
		return _nodes;
	}
	public double getCellSize()
	{
		return _cellSize;
	}
	@Override
	public boolean isOnGraph(Vec2Const pos)
	{
		return getNode(pos) != null;
	}
	@Override
	public boolean isVisible(Vec2Const start, Vec2Const end, IEdgeEvaluator evaluator)
	{
		// Every cell the DDA yields between the two points must exist and pass the evaluator; a
		// single failure means there is no line of sight.
		for (IntPos2 pos : DDA.between(_ddaIt, _cellSize, _cellSize, start.x, start.y, end.x, end.y))
		{
			Node node = _getNode(pos.x, pos.y);
			if (node == null)
				return false;
			if (!evaluator.canVisit(node))
				return false;
		}
		return true;
	}
	@Override
	public Node getNode(Vec2Const pos)
	{
		if ((pos.x < 0) || (pos.y < 0) || (pos.x > _cols * _cellSize) || (pos.y > _rows * _cellSize))
			return null; // Not on the map.
		
		// The right and bottom edges belong to the last column and row.
		int ix = Math.min((int)(pos.x/_cellSize), _cols-1);
		int iy = Math.min((int)(pos.y/_cellSize), _rows-1);
		// Nodes are stored row by row, so cell (ix, iy) is at ix + iy*cols; with 3 columns, cell
		// (1,2) is index 7.
		return _nodes.get(ix+(iy*_cols));
	}
	@Override
	public Node getClosestNode(Vec2Const pos, IEdgeEvaluator evaluator)
	{
		Node closestNode = null;
		Node startNode = getNode(pos);
		if (startNode == null)
			return null; // Not on the map.
		if (evaluator.canVisit(startNode))
			return startNode;
		// Breadth first search for the nearest visitable node.
		_bfsStopCondition = evaluator;
		_activeNode = null;
		// BFS expands through blocked cells, since canVisit accepts all, and stops at the first
		// cell the evaluator accepts. That cell is the fewest neighbor steps away, not the nearest
		// by distance, and the result stays null if none is reachable.
		_bfs.visitAll(startNode, this);
		closestNode = _activeNode;
		return closestNode;
	}
	@Override
	public boolean canVisit(Node node)
	{
		return true;
	}
	@Override
	public boolean visit(Node node)
	{
		if ( _bfsStopCondition.canVisit(node))
		{
			_activeNode = node;
			return false; // The first one, is the best one.
		}
		return true;
	}
	private Node _getNode(int ix, int iy)
	{
		if ((ix < 0) || (iy < 0) || (ix >= _cols) || (iy >= _rows))
			return null; // Not on the map.
		
		return _nodes.get(ix+(iy*_cols));
	}
	/*
	 * Sets the type of the cells overlapped by the entity, widened by the minimum passage width.
	 */
	private void _update(Vec2Const pos, IPathEntity entity, int type)
	{
		// Interpet the size as an AABB.
		final Vec2 half = new Vec2(entity.getBody().getBoundingWidth(),entity.getBody().getBoundingHeight());
		half.scaleSelf(0.5);

		double x = pos.x;
		double y = pos.y;
		
		// Guard region due to min distances.
		int x0 =  (int)Math.max(0, (x - half.x - _minPassage)/_cellSize);
		int y0 =  (int)Math.max(0, (y - half.y - _minPassage)/_cellSize);
		int x1 =  (int)Math.min((_cols-1), (x + half.x + _minPassage)/_cellSize);
		int y1 =  (int)Math.min((_rows-1), (y + half.y + _minPassage)/_cellSize);
		
		for (int iy = y0; iy <= y1; iy++)
		{
			for (int ix = x0; ix <= x1; ix++)
			{
				final Node node = _nodes.get(ix + (iy*_cols));
				// @Note: Each entity overwrites the node type.
				node.setType(type);
			}
		}
	}
}
