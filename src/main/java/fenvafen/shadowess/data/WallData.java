/*
 * Rectangular wall: the base position and size go into Aabb2.newCS, which builds a fresh body on
 * every getBody call. isInside uses that body for the point test.
 */
package fenvafen.shadowess.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Aabb2;

public class WallData extends EntityData
{
	public Vec2 size;
	
	public WallData()
	{
	}
	
	public WallData(Vec2Const pos, Vec2Const size)
	{
		super(pos);
		this.size = size.clone();
	}
	
	public Aabb2 getBody()
	{
		return Aabb2.newCS(pos, size);
	}
	
	@Override
	public void write(Json json)
	{
		super.write(json);
		json.writeValue("size", size);
	}
	
	@Override
	public void read(Json json, JsonValue src)
	{
		super.read(json, src);
		// Size is built from the separate w and h fields of the source.
		size = new Vec2(src.get("w").asDouble(), src.get("h").asDouble());
	}
	
	@Override
	public void transform()
	{
		super.transform();
	}
	
	@Override
	public boolean isInside(Vec2Const pos)
	{
		return getBody().isInside(pos);
	}
}
