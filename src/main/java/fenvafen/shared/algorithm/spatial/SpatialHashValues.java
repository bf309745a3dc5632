/*
 * Wraps one prebuilt iterator as an Iterable. iterator() returns that same instance each time, so
 * a second loop continues from where the first one stopped.
 */
package fenvafen.shared.algorithm.spatial;

import java.util.Iterator;

public final class SpatialHashValues implements Iterable<SpatialHashValue> {
	public SpatialHashValues(SpatialHash _hash, Iterator _iterator) {
		hash = _hash;
		iterator = _iterator;
	}

	@Override
	public final Iterator<SpatialHashValue> iterator() {
		return iterator;
	}

	final SpatialHash hash;
	private final Iterator<SpatialHashValue> iterator;
}
