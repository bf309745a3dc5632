/*
 * One point on a bot's patrol route; a point strictly within 1.5 units hits it, the same reach as
 * an exit.
 */
package fenvafen.shadowess.data;

import fenvafen.shared.math.Vec2Const;

public class WaypointData extends EntityData
{
	public WaypointData()
	{
	}
	
	public WaypointData(Vec2Const pos)
	{
		super(pos);
	}
	
	@Override
	public boolean isInside(Vec2Const pos)
	{
		return pos.distanceSqr(this.pos) < (1.5 * 1.5);
	}
}
