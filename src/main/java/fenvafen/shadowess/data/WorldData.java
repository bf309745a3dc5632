/*
 * Root of the loaded game data, holding bot types and levels that are found by linear search on
 * name or id. getLevel returns null for an unknown id, and getBotType calls Debug.assertion before
 * returning null. transform passes through every type and every level.
 */
package fenvafen.shadowess.data;

import java.util.Collections;
import java.util.List;

import fenvafen.shared.debug.Debug;

public class WorldData
{
	public List<BotTypeData> botTypes;
	private List<LevelData> levels;

	public void transform()
	{
		for (BotTypeData botType : botTypes)
			botType.transform();

		for (LevelData level : levels)
			level.transform();
	}
	
	public LevelData getLevel(int levelId)
	{
		for (LevelData level : levels)
			if (level.id == levelId)
				return level;
		return null;
	}

	public BotTypeData getBotType(String name)
	{
		for (BotTypeData botType : botTypes)
		{
			if (botType.name.equals(name))
				return botType;
		}
		Debug.assertion(false, "Could not find: ", name);
		return null;
	}

	public void sortLevels()
	{
		Collections.sort(levels);
	}

	public int numberOfLevels()
	{
		return levels.size();
	}
}
