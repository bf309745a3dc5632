/*
 * Base for every placeable level entity: it holds a mutable position and a colour, writes and
 * reads the position as JSON, and flips the position vertically in transform. Each subclass
 * supplies the point hit-test. getPos and modPos both return the live position object, not a copy.
 */
package fenvafen.shadowess.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public abstract class EntityData
{
	protected Vec2 pos;
	protected int color;
	
	public EntityData()
	{
	}
	
	public EntityData(Vec2Const pos)
	{
		this.pos = pos.clone();
	}
	
	public Vec2Const getPos()
	{
		return pos;
	}
	
	public Vec2 modPos()
	{
		return pos;
	}

	public int getColor()
	{
		return color;
	}

	public void setColor(int color)
	{
		this.color = color;
	}
	
	public void write(Json json)
	{
		json.writeValue("pos", pos);
	}
	
	public void read(Json json, JsonValue src)
	{
		pos = json.readValue("pos", Vec2.class, src);
	}
	
	public void transform()
	{
		// Mirrors about y = 40, so 15 becomes 65; applying it twice restores the original.
		pos.y = 80 - pos.y;
	}

	@Override
	public EntityData clone()
	{
		Json json = new Json();
		String strData = json.toJson(this);
		return json.fromJson(this.getClass(), strData);
	}

	public abstract boolean isInside(Vec2Const pos);
}
