/*
 * A bot placed in a level: its type name, the type record that supplies its radius, and a patrol
 * route of waypoints. The waypoints are serialised with the bot and flipped vertically along with
 * its position.
 */
package fenvafen.shadowess.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class BotData extends EntityData implements Serializable
{
	/**
	 * Neither written nor read by the JSON methods, so it stays null after read until something
	 * assigns it; isInside needs it to be set.
	 */
	public BotTypeData typeData;
	public String type;
	
	public List<WaypointData> waypoints;
	
	public BotData()
	{
	}
	
	public BotData(BotTypeData botType, Vec2Const pos)
	{
		this.type = botType.name;
		this.typeData = botType;
		this.pos = pos.clone();
		waypoints = new ArrayList<>();
	}

	public List<Vec2> getWps()
	{
		List<Vec2> vec2s = new ArrayList<>();
		for (WaypointData waypoint : waypoints)
			vec2s.add(waypoint.pos);
		return vec2s;
	}

	@Override
	public void transform()
	{
		super.transform();
		for (WaypointData waypoint : waypoints)
			waypoint.pos.y = 80 - waypoint.pos.y;
	}
	
	@Override
	public void write(Json json)
	{
		super.write(json);
		json.writeValue("waypoints", waypoints);
		json.writeValue("type", type);
	}
	
	@Override
	public void read(Json json, JsonValue src)
	{
		super.read(json, src);
		type = src.get("type").asString();

		waypoints = new ArrayList<>();
		JsonValue waypointsSrc = src.get("waypoints");
		for (int i = 0; i < waypointsSrc.size; i++)
			waypoints.add(json.readValue(WaypointData.class, waypointsSrc.get(i)));
	}
	
	@Override
	public boolean isInside(Vec2Const pos)
	{
		return pos.distanceSqr(this.pos) < (typeData.radius * typeData.radius);
	}
}
