/*
 * Per-level score: star values copied from a set, so none start out duplicated, plus an attempt
 * count that starts at zero.
 */
package fenvafen.shadowess.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LevelScoreData
{
	public List<Integer> stars;
	public int levelId;
	public int attempts;
	
	public LevelScoreData()
	{
		stars = new ArrayList<>();
	}
	
	public LevelScoreData(int levelId, Set<Integer> stars)
	{
		this.levelId = levelId;
		this.stars = new ArrayList<>(stars);
	}
}
