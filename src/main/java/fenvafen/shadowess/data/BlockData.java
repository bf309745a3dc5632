/*
 * A circular obstacle: the base position is its centre, and radius is written and read as one more
 * JSON field after the base fields.
 */
package fenvafen.shadowess.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import fenvafen.shared.math.Vec2Const;

public class BlockData extends EntityData
{
	public double radius;
	
	public BlockData()
	{
	}
	
	public BlockData(Vec2Const pos, double radius)
	{
		super(pos);
		this.radius = radius;
	}

	@Override
	public void write(Json json)
	{
		super.write(json);
		json.writeValue("radius", radius);
	}
	
	@Override
	public void read(Json json, JsonValue src)
	{
		super.read(json, src);
		radius = src.get("radius").asDouble();
	}
	
	@Override
	public void transform()
	{
		super.transform();
	}
	
	@Override
	public boolean isInside(Vec2Const pos)
	{
		// Compares squared distances, which avoids a square root; a point exactly radius away
		// counts as outside.
		return pos.distanceSqr(this.pos) < radius * radius;
	}
}
