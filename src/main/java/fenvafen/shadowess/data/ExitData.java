/*
 * Level exit marker, hit when a point lies strictly within 1.5 units of it.
 */
package fenvafen.shadowess.data;

import fenvafen.shared.math.Vec2Const;

public class ExitData extends EntityData
{
	@Override
	public boolean isInside(Vec2Const pos)
	{
		return pos.distanceSqr(this.pos) < (1.5 * 1.5);
	}
}
