/*
 * Pairs a body query with whether its two arguments must be swapped before it is called.
 */
package fenvafen.shared.physics.collision;

import fenvafen.shared.math.bodyquery2.IBodyQuery2;

public class Mapping
{
	public final IBodyQuery2 query;
	public final boolean flipArgs;

	public Mapping(IBodyQuery2 query, boolean flipArgs)
	{
		this.query=query;
		this.flipArgs=flipArgs;
	}
}
