/*
 * Holds one player's saved progress and settings: the highest level reached, sound and music
 * flags, one score record per level, and flags that track rating prompts. completeLevel goes
 * through updateLevel, which finds or creates the level's record and counts an attempt. It then
 * merges the collected stars into that record and raises topLevel. askForRate reads topLevel and
 * the prompt flags, so each threshold prompts once until rated is set.
 */
package fenvafen.shadowess.player;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import fenvafen.shadowess.data.LevelScoreData;

public class User
{
	public static final String Version = "v0.18";
		
	public String version;
	public String name;	
	public int topLevel;
	public boolean soundOn;
	public boolean musicOn;	
	public List<LevelScoreData> levelScores;
	public boolean rated;
	public int askedBuy;
	public boolean askedForRate1;
	public boolean askedForRate2;
	public boolean askedForRate3;
	
	public User()
	{		
	}
	
	public User(String version_, String name_, int topLevel_, boolean soundOn_, boolean musicOn_, List<LevelScoreData> levelScores_) 
	{
		version = version_;
		name = name_;		
		topLevel = topLevel_;
		soundOn = soundOn_;
		musicOn = musicOn_;	
		levelScores = levelScores_;
	}

	/**
	 * Linear search that returns the first record with a matching id, or null. levelScores must be
	 * set first, because the no-argument constructor leaves it null.
	 */
	public LevelScoreData getLevelScore(int levelId)
	{
		for (LevelScoreData levelScore : levelScores) 
		{
			if (levelScore.levelId == levelId)
			{
				return levelScore;
			}			
		}	
		
		return null;
	}
	
	/**
	 * An attempt is counted here as well, through updateLevel. topLevel never decreases: with
	 * topLevel 5, completing level 3 leaves it at 5.
	 */
	public void completeLevel(int levelId, Set<Integer> stars) 
	{
		LevelScoreData levelScore = updateLevel(levelId);
		
		// Add the collected stars to the score 
		for (Integer starId : stars)
		{
			if (!levelScore.stars.contains(starId))
			{
				levelScore.stars.add(starId);
			}
		}	
		
		// Increase the top level
		topLevel = Math.max(levelId, topLevel);
	}
	
	/**
	 * attempts is incremented for a found record and a newly created one alike.
	 */
	public LevelScoreData updateLevel(int levelId) 
	{
		LevelScoreData levelScore = getLevelScore(levelId);
		
		// Create implicitly if it's missing
		if (levelScore == null)
		{
			levelScore = new LevelScoreData(levelId, new HashSet<Integer>());
			levelScores.add(levelScore);
		}
		
		// Increase attempts
		levelScore.attempts++;	
		return levelScore;
	}

	/**
	 * Thresholds are checked from the highest down. A player whose topLevel is 31 with no flags
	 * set gets true on three successive calls, one for each flag, and false after that.
	 */
	public boolean askForRate() 
	{
		if (!rated)
		{
			if (topLevel >= 30 && !askedForRate3)
			{
				askedForRate3 = true;
				return true;
			}
			else if (topLevel >= 22 && !askedForRate2)
			{
				askedForRate2 = true;
				return true;
			}
			else if (topLevel >= 9 && !askedForRate1)
			{
				askedForRate1 = true;
				return true;
			}
		}
		
		return false;
	}
}
