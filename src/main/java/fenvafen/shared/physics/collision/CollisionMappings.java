/*
 * Holds a 16 by 16 table of query mappings indexed by two bodies' type ids, so each lookup is two
 * array reads. Registering a pair also fills the reverse cell with a flipped mapping, so every id
 * must lie between 0 and 15.
 */
package fenvafen.shared.physics.collision;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.body2.IBody2;
import fenvafen.shared.math.bodyquery2.IBodyQuery2;

final class CollisionMappings
{
	private final Mapping[][] mappings;

	public CollisionMappings()
	{
		mappings=new Mapping[16][16];
	}

	public final void addMapping(int idA,int idB, IBodyQuery2 query)
	{
		Debug.assertion(mappings[idA][idB]==null, "A mapping already exists 1.");
		Debug.assertion(mappings[idB][idA]==null, "A mapping already exists 2.");

		mappings[idA][idB]=new Mapping(query,false);
		// A pair of the same type fills a single unflipped cell.
		if(idA != idB)
			mappings[idB][idA]=new Mapping(query,true);
	}

	public final Mapping findMapping(IBody2 a, IBody2 b)
	{
		return mappings[a.getTypeId()][b.getTypeId()];
	}
}
