/*
 * Walks the values stored in a SpatialHash over the cells that another iterator supplies, and that
 * iterator must yield IntPos2 values. hasNext pulls cells lazily, fetches each cell's bucket and
 * scans it by index. It marks each value it yields, so a value stored in several cells comes out
 * once. reset must run before each query to take a fresh stamp; until then stamp is 0.
 */
package fenvafen.shared.algorithm.spatial;

import java.util.Iterator;
import java.util.NoSuchElementException;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.IntPos2;
import fenvafen.shared.util.collections.GcArray;

/**
 * Yields the values in the buckets of the cells its delegate walks. A value is returned once per
 * query: its excludeMask is set to the query's time stamp, and values whose mask is at or above
 * the stamp (already returned, or excluded) are skipped.
 */
public final class SpatialHashIterator implements Iterator<SpatialHashValue> {
	public SpatialHashIterator(SpatialHash _hash, Iterator<?> _cells) {
		hash = _hash;
		cells = _cells;
	}

	/**
	 * Static access to the private cell iterator, which stays the same object for the iterator's
	 * whole life.
	 */
	public static Iterator<?> getDelegate(SpatialHashIterator it) {
		return it.cells;
	}

	/**
	 * Only clears the cursor; the delegate is read lazily, after the caller has re-bounded it.
	 */
	public void reset() {
		stamp = SpatialHash.getTimeStamp(hash);
		bucket = null;
		index = 0;
		nextValue = null;
	}

	@Override
	public boolean hasNext() {
		// Loops until a value is staged or the cells run out. A null or exhausted bucket falls
		// through to the next cell, so each empty cell costs one pass.
		while (nextValue == null) {
			if (bucket != null && index < bucket.size()) {
				SpatialHashValue value = (SpatialHashValue)bucket.get(index++);
				if (value.excludeMask < stamp) {
					value.excludeMask = stamp;
					nextValue = value;
				}
			}
			else if (cells.hasNext()) {
				IntPos2 cell = (IntPos2)cells.next();
				bucket = SpatialHash.bucketOf(hash, cell.x, cell.y);
				index = 0;
			}
			else {
				return false;
			}
		}
		return true;
	}

	@Override
	public SpatialHashValue next() {
		if (!hasNext())
			throw new NoSuchElementException();
		SpatialHashValue value = nextValue;
		nextValue = null;
		return value;
	}

	@Override
	public void remove() {
		Debug.assertion(false, "Not impl");
	}

	final SpatialHash hash;
	private final Iterator<?> cells;
	private long stamp;
	private GcArray bucket;
	private int index;
	private SpatialHashValue nextValue;
}
