package fenvafen.shared.algorithm.spatial;

import fenvafen.shared.util.collections.CircularPool;

/**
 * Circular pool of the given capacity whose new entries are SpatialHashValues. Each one wraps a
 * SpatialHashIterator over the hash that is driven by a SpatialHashCellIterator.
 */
public final class SpatialHashIteratorPool extends CircularPool {
	public SpatialHashIteratorPool(SpatialHash _hash, int capacity) {
		super(capacity);
		hash = _hash;
	}

	@Override
	protected final Object newObject() {
		return new SpatialHashValues(hash, new SpatialHashIterator(hash, new SpatialHashCellIterator(hash)));
	}

	final SpatialHash hash;
}
