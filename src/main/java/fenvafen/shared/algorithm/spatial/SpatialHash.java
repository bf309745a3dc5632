/*
 * Broad-phase spatial index that stores each box in every grid cell its bounds cover. Each cell
 * has a bucket held in a Trove long-keyed map. add computes the value's inclusive cell range and
 * stores it on the value. update compares the old and new ranges. remove walks the stored range.
 * Queries return iterables that are obtained from pools built with iteratorCapacity and reset on
 * each call: a rectangle walk or a DDA ray walk over cells. Each query increments _timeStamp,
 * which is exposed through getTimeStamp.
 */
package fenvafen.shared.algorithm.spatial;

import fenvafen.shared.math.MathUtil;
import fenvafen.shared.math.Vec2Const;
import gnu.trove.map.TLongObjectMap;
import gnu.trove.map.hash.TLongObjectHashMap;
import fenvafen.shared.util.collections.CircularPool;
import fenvafen.shared.util.collections.DynamicArray;
import fenvafen.shared.util.collections.GcArray;

public class SpatialHash 
{
	/**
	 * Starts at 1 and increases once per iterate or rayCast call.
	 */
	private long _timeStamp = 1;	
	private final double _cellSize;	
	/**
	 * Used as the row stride in _getKey as well as the map's initial capacity.
	 */
	private final long _maxBuckets;		
	private final TLongObjectMap _hash;
	private final CircularPool<SpatialHashValues> _rectItPool;	
	private final CircularPool<SpatialHashValues> _rayCastItPool;	

	public static long getTimeStamp(SpatialHash hash) { return hash._timeStamp; }
	/**
	 * Returns null for a cell with no values, because empty buckets are removed from the map.
	 */
	public static GcArray bucketOf(SpatialHash hash, int cellX, int cellY) { return hash.getBucket(cellX, cellY); }
	public static double cellSizeOf(SpatialHash hash) { return hash._cellSize; }
	
	public SpatialHash(double cellSize, int maxBuckets, int iteratorCapacity)
	{
		_cellSize = cellSize;
		_maxBuckets = maxBuckets;
		_hash = new TLongObjectHashMap<GcArray>(maxBuckets);
		_rectItPool = new SpatialHashIteratorPool(this, iteratorCapacity);
		_rayCastItPool = new SpatialHashDdaPool(this, iteratorCapacity);
	}
	
	public double getCellSize()
	{
		return _cellSize;
	}	
		
	/**
	 * floor keeps negative coordinates in the right cell. With cellSize 10, minX -5 and maxX 25
	 * give columns -1 through 2 inclusive, which is four columns.
	 */
	public void add(SpatialHashValue value)
	{
		// Setup bounds				
		value.cellStartX = MathUtil.floor(value.minX / _cellSize);
		value.cellStartY = MathUtil.floor(value.minY / _cellSize);
		value.cellEndX = MathUtil.floor(value.maxX / _cellSize);
		value.cellEndY = MathUtil.floor(value.maxY / _cellSize);
	
		// Add to hash
		for (int y = value.cellStartY; y <= value.cellEndY; y++)
		{
			for (int x = value.cellStartX; x <= value.cellEndX; x++)
			{			
				_addToBucket(value, x, y);
			}
		}
	}
	
	/**
	 * Walks the stored cell range, not the current bounds, so it empties exactly the buckets that
	 * add or update last filled.
	 */
	public void remove(SpatialHashValue value)
	{
		// Remove from hash
		for (int y = value.cellStartY; y <= value.cellEndY; y++)
		{
			for (int x = value.cellStartX; x <= value.cellEndX; x++)
			{
				_removeFromBucket(value, x, y);
			}
		}
	}
	
	/**
	 * Example: old columns 0..1 and new columns 1..2. Column 2 is added, column 0 is removed, and
	 * column 1 is left alone. The stored range is overwritten last because the removal loop still
	 * needs the old range.
	 */
	public void update(SpatialHashValue value)
	{
		// Get new bounds
		int cellStartX = MathUtil.floor(value.minX / _cellSize);
		int cellStartY = MathUtil.floor(value.minY / _cellSize);
		int cellEndX = MathUtil.floor(value.maxX / _cellSize);
		int cellEndY = MathUtil.floor(value.maxY / _cellSize);

		// Add to any new hash bucket 		
		for (int y = cellStartY; y <= cellEndY; y++)
		{
			for (int x = cellStartX; x <= cellEndX; x++)
			{
				if (x < value.cellStartX || x > value.cellEndX ||
					y < value.cellStartY || y > value.cellEndY)
				{
					_addToBucket(value, x, y);
				}
			}
		}
		
		// Remove from old hash buckets
		for (int y = value.cellStartY; y <= value.cellEndY; y++)
		{
			for (int x = value.cellStartX; x <= value.cellEndX; x++)
			{
				if (x < cellStartX || x > cellEndX ||
					y < cellStartY || y > cellEndY)
				{
					_removeFromBucket(value, x, y);
				}
			}
		}
		
		// Set new bounds	
		value.cellStartX = cellStartX;
		value.cellStartY = cellStartY;
		value.cellEndX = cellEndX;
		value.cellEndY = cellEndY;		
	}

	/**
	 * Builds a full rectangle query, takes an iterable from the pool and increments the timestamp,
	 * then reports whether it yields at least one value.
	 */
	public boolean isOverlapping(double minX, double minY, double maxX, double maxY)
	{
		return iterate(minX, minY, maxX, maxY).iterator().hasNext();
	}
		
	public Iterable<SpatialHashValue> iterate(SpatialHashValue value)
	{
		return iterate(value.minX, value.minY, value.maxX, value.maxY);
	}
	
	public Iterable<SpatialHashValue> iterate(double minX, double minY, double maxX, double maxY)
	{
		return _resetRectIterable(_rectItPool.obtain(), minX, minY, maxX, maxY);			
	}

	/**
	 * Walks the cells crossed by the segment, using the DDA square iterator with this hash's cell
	 * size.
	 */
	public Iterable<SpatialHashValue> rayCast(Vec2Const startPos, Vec2Const endPos)
	{
		return _resetDDAIterable(_rayCastItPool.obtain(), startPos.x, startPos.y, endPos.x, endPos.y);
	}
	
	private void _addToBucket(SpatialHashValue value, int x, int y)
	{
		// Example: stride 1000 and cell (3, 2) give key 2003.
		long key = _getKey(x, y);			
		GcArray bucket = (GcArray) _hash.get(key);
		
		// Buckets are created only when the first value enters a cell.
		if (bucket == null)
		{
			bucket = new DynamicArray();
			_hash.put(key, bucket);
		}
		
		bucket.add(value);
	}
	
	private void _removeFromBucket(SpatialHashValue value, int x, int y)
	{
		long key = _getKey(x, y);	
		GcArray bucket = (GcArray) _hash.get(key);
		
		if (bucket != null)
		{
			bucket.remove(value);
			// Dropping empty buckets keeps the map limited to occupied cells.
			if (bucket.isEmpty()) 
				_hash.remove(key);
		}
	}
		
	private GcArray<SpatialHashValue> getBucket(int cellX, int cellY)
	{
		return (GcArray) _hash.get(_getKey(cellX, cellY));
	}
	
	private long _getKey(int x, int y)
	{
		return x + y * _maxBuckets;
	}	
	
	private SpatialHashValues _resetRectIterable(SpatialHashValues values, double minX, double minY, double maxX, double maxY)
	{		
		_timeStamp++;
		// The casts depend on the pool: rectangle pool iterators wrap a SpatialHashCellIterator,
		// and ray pool iterators wrap a DDASquareIterator.
		SpatialHashIterator it = (SpatialHashIterator) values.iterator();
		it.reset();
		((SpatialHashCellIterator)SpatialHashIterator.getDelegate(it)).setBounds(minX, minY, maxX, maxY);
				
		return values;
	}
	

	private SpatialHashValues _resetDDAIterable(SpatialHashValues values, double startX, double startY, double endX, double endY)
	{		
		_timeStamp++;
		SpatialHashIterator it = (SpatialHashIterator) values.iterator();		
		it.reset();
		((DDA.DDASquareIterator)SpatialHashIterator.getDelegate(it)).reset(_cellSize, startX, startY, endX, endY);
		
		return values;
	}	
}
