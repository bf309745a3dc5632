/*
 * One level: id, name, size and a flat list of entities, with typed views built by filtering that
 * list on runtime class. Bot waypoints live inside their bots, so allEntities, getEntity and
 * delete search them after the top-level entities. Levels sort by ascending id through compareTo.
 */
package fenvafen.shadowess.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class LevelData implements Comparable<LevelData>
{
	public int id;
	public String name;
	private String hint;
	public Vec2 size;
	
	public final List<EntityData> entities;

	public LevelData()
	{
		entities = new ArrayList<>();
	}

	public List<EntityData> allEntities()
	{
		List<EntityData> all = new ArrayList<>();
		all.addAll(entities);
		for (BotData bot : getBots())
			all.addAll(bot.waypoints);
		return all;
	}
	
	public List<BotData> getBots()
	{
		return _filter(BotData.class);
	}
	
	public List<WallData> getWalls()
	{
		return _filter(WallData.class);
	}
	
	public List<PickupData> getPickups()
	{
		return _filter(PickupData.class);
	}
	
	public List<BlockData> getBlocks()
	{
		return _filter(BlockData.class);
	}
	
	public Vec2 getExitPos()
	{
		// Takes the first exit in list order; on a level with no exit, get(0) throws.
		return _filter(ExitData.class).get(0).pos;
	}
	
	public void transform()
	{
		// Filtering on EntityData yields every top-level entity, so each is transformed once;
		// waypoints are flipped by their own bot.
		for (EntityData entity : _filter(EntityData.class))
			entity.transform();
	}

	public void write(Json json)
	{
		json.writeValue("name", name);
		json.writeValue("id", id);
		json.writeValue("size", size);
		json.writeValue("entities", entities);
	}

	public void read(Json json, JsonValue src)
	{
		id = src.get("id").asInt();
		name = src.get("name").asString();
		size = json.readValue("size", Vec2.class, src);
	}

	@SuppressWarnings("unchecked")
	private <T extends EntityData> List<T> _filter(Class<T> type)
	{
		List<T> filtered = new ArrayList<>();
		for (EntityData entity : entities)
			if (type.isInstance(entity))
				filtered.add((T) entity);
		return filtered;
	}

	public EntityData getEntity(Vec2Const pos)
	{
		for (EntityData entity : allEntities())
			if (entity.isInside(pos))
				return entity;
		return null;
	}

	public void delete(EntityData entity)
	{
		for (EntityData e : entities)
			if (e == entity)
			{
				entities.remove(e);
				// Returning right after the removal ends the loop before it steps over the changed
				// list. Matching is by identity, and nothing happens if the entity is not found.
				return;
			}

		for (BotData bot : getBots())
		{
			for (WaypointData w : bot.waypoints)
				if (w == entity)
				{
					bot.waypoints.remove(w);
					return;
				}
		}
	}
	
	@Override
	public int compareTo(LevelData o)
	{
		return id - o.id;
	}

	public String getHint()
	{
		return hint;
	}
}
