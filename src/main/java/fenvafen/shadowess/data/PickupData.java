/*
 * Collectable item named by a type string, which is written and read as JSON after the base
 * position.
 */
package fenvafen.shadowess.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import fenvafen.shared.math.Vec2Const;

public class PickupData extends EntityData
{
	public String type;
	
	public PickupData()
	{
	}
	
	public PickupData(String type, Vec2Const pos)
	{
		super(pos);
		this.type = type;
	}

	@Override
	public void write(Json json)
	{
		super.write(json);
		json.writeValue("type", type);
	}
	
	@Override
	public void read(Json json, JsonValue src)
	{
		super.read(json, src);
		type = src.get("type").asString();
	}
	
	@Override
	public boolean isInside(Vec2Const pos)
	{
		// A point hits the pickup only when it is strictly closer than 2 units; exactly 2 away
		// does not count.
		return pos.distanceSqr(this.pos) < 2 * 2;
	}
}
