/*
 * Circular pool of the given capacity whose new entries are SpatialHashValues. Each one wraps a
 * SpatialHashIterator over the hash that is driven by a DDASquareIterator.
 */
package fenvafen.shared.algorithm.spatial;

import fenvafen.shared.algorithm.spatial.DDA.DDASquareIterator;
import fenvafen.shared.util.collections.CircularPool;

public final class SpatialHashDdaPool extends CircularPool {
	public SpatialHashDdaPool(SpatialHash _hash, int capacity) {
		super(capacity);
		hash = _hash;
	}

	@Override
	protected final Object newObject() {
		return new SpatialHashValues(hash, new SpatialHashIterator(hash, new DDASquareIterator()));
	}

	final SpatialHash hash;
}
