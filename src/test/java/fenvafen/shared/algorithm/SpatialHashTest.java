/*
 * Tests SpatialHash area queries, ray casts and the DDA cell walk. JUnit builds a new instance for
 * each test method, so every test starts with an empty _hash.
 */
package fenvafen.shared.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import fenvafen.shared.algorithm.spatial.DDA;
import fenvafen.shared.algorithm.spatial.SpatialHash;
import fenvafen.shared.algorithm.spatial.SpatialHashValue;
import fenvafen.shared.math.IntPos2;
import fenvafen.shared.math.Vec2;

public class SpatialHashTest
{
	private final SpatialHash _hash = new SpatialHash(4, 1009, 8);

	/**
	 * Drains a query into a list, so the test can count and search its results.
	 */
	private static List<SpatialHashValue> _list(Iterable<SpatialHashValue> values)
	{
		List<SpatialHashValue> result = new ArrayList<SpatialHashValue>();
		for (SpatialHashValue value : values)
			result.add(value);
		return result;
	}

	@Test
	public void aQueryReturnsEachBodyInItsAreaOnce()
	{
		SpatialHashValue big = new SpatialHashValue(1, 1, 15, 15);
		SpatialHashValue small = new SpatialHashValue(2, 2, 3, 3);
		SpatialHashValue far = new SpatialHashValue(30, 30, 31, 31);
		_hash.add(big);
		_hash.add(small);
		_hash.add(far);

		// big must come back once, however many cells it touches. far lies outside this area.
		List<SpatialHashValue> found = _list(_hash.iterate(0, 0, 20, 20));
		assertEquals(2, found.size());
		assertTrue(found.contains(big) && found.contains(small));
		assertEquals(1, _list(_hash.iterate(28, 28, 32, 32)).size());
		assertFalse(_hash.isOverlapping(40, 40, 50, 50));

		// An excluded value stays in the hash but is skipped by queries. setInclude restores it
		// before the remove check.
		small.setExclude();
		assertEquals(1, _list(_hash.iterate(0, 0, 20, 20)).size());
		small.setInclude();

		_hash.remove(big);
		assertEquals(1, _list(_hash.iterate(0, 0, 20, 20)).size());
	}

	@Test
	public void aRayCastFindsWhatLiesOnTheRay()
	{
		SpatialHashValue onRay = new SpatialHashValue(10, 0, 11, 1);
		SpatialHashValue offRay = new SpatialHashValue(10, 20, 11, 21);
		_hash.add(onRay);
		_hash.add(offRay);
		// The ray runs along y 1 from x 1 to 30. It crosses onRay's box (x 10..11, y 0..1) but not
		// offRay's box at y 20..21.
		List<SpatialHashValue> found = _list(_hash.rayCast(new Vec2(1, 1), new Vec2(30, 1)));
		assertEquals(1, found.size());
		assertTrue(found.contains(onRay));
	}

	@Test
	public void aReusedCellWalkOfAPointGivesItsOneCell()
	{
		DDA.DDAIterable walk = new DDA.DDAIterable();
		// Takes one step of a longer walk first, so the reused DDAIterable carries state from an
		// earlier walk.
		DDA.between(walk, 1, 1, 0.5, 0.5, 5.5, 0.5).iterator().next();
		List<String> cells = new ArrayList<String>();
		// The size cap keeps a walk that never ends from hanging the test.
		for (IntPos2 cell : DDA.between(walk, 1, 1, 3.5, 3.5, 3.5, 3.5))
			if (cells.add(cell.x + "," + cell.y) && cells.size() > 9)
				break;
		// A walk from a point to itself must yield only cell 3,3, and yield it once.
		assertEquals("[3,3]", cells.toString());
	}
}
