/*
 * Tests User's level progress and its prompts to rate. Attempts add up across updateLevel and
 * completeLevel, and star sets are united. topLevel keeps its highest value. askForRate says yes
 * once for each threshold it has passed, starting with the highest, and never says yes for a user
 * marked rated.
 */
package fenvafen.shadowess.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class UserTest
{
	@Test
	public void progressCountsAttemptsMergesStarsAndNeverLowersTheTopLevel()
	{
		User user = new User("v1.03", "username", 0, true, true, new ArrayList<>());
		user.updateLevel(5);
		user.completeLevel(5, new HashSet<Integer>(Arrays.asList(0, 1)));
		user.completeLevel(5, new HashSet<Integer>(Arrays.asList(1, 2)));
		// The three calls above give three attempts, and the star sets {0,1} and {1,2} merge into
		// {0,1,2}.
		assertEquals(3, user.getLevelScore(5).attempts);
		assertEquals(3, user.getLevelScore(5).stars.size());
		assertEquals(5, user.topLevel);
		user.completeLevel(2, new HashSet<Integer>());
		assertEquals(5, user.topLevel);
	}

	@Test
	public void ratingIsAskedOnceForEachThresholdHighestFirst()
	{
		User user = new User("v1.03", "username", 8, true, true, new ArrayList<>());
		assertFalse(user.askForRate());
		user.topLevel = 30;
		// At topLevel 30 three prompts are due. The first sets askedForRate3, so the highest
		// threshold goes first, and the fourth call finds none left.
		assertTrue(user.askForRate());
		assertTrue(user.askedForRate3);
		assertTrue(user.askForRate());
		assertTrue(user.askForRate());
		assertFalse(user.askForRate());

		User rated = new User("v1.03", "username", 30, true, true, new ArrayList<>());
		rated.rated = true;
		assertFalse(rated.askForRate());
	}
}
