/*
 * Gameplay tests that drive levels through the shared GameHarness, mostly by hand: each test calls
 * start() for a fresh game and save, may rewrite a level with scene(), builds it with play(), and
 * moves it on with ticks() while setting the world mouse directly. Helpers read the running level,
 * find the first entity of a type, and gather the texts of TextViews in a view tree on the render
 * thread. The assertions check entity state, enemy goals through toString(), the level reached
 * after next(), and the save read back from disk.
 */
package fenvafen.shadowess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.utils.Array;

import fenvafen.libgdx.view.View;
import fenvafen.shadowess.client.TextView;
import fenvafen.shadowess.client.light.HitInfo;
import fenvafen.shadowess.client.light.LightMesh;
import fenvafen.shadowess.client.ui.StoryView;
import fenvafen.shadowess.data.BlockData;
import fenvafen.shadowess.data.DataSerializer;
import fenvafen.shadowess.data.PickupData;
import fenvafen.shadowess.data.WallData;
import fenvafen.shadowess.entity.bot.EnemyBot;
import fenvafen.shadowess.entity.bot.PlayerBot;
import fenvafen.shadowess.entity.pickup.KeyPickup;
import fenvafen.shadowess.entity.wall.Block;
import fenvafen.shadowess.entity.wall.Exit;
import fenvafen.shadowess.entity.weapon.Pebble;
import fenvafen.shadowess.level.Level;
import fenvafen.shadowess.player.User;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.input.MouseInput;
import fenvafen.shared.math.Vec2;

public class GameplayTest
{
	/**
	 * Set once in openWindow; every test shares this harness and its game, which is why each one
	 * begins with start().
	 */
	private static GameHarness _h;

	@BeforeClass
	public static void openWindow() throws Exception
	{
		_h = GameHarness.obj();
	}

	private static Level _level()
	{
		// Read from the test thread; in manual mode the render thread touches the game only in
		// queued tasks, and those have finished when ticks() returns.
		return _h.game._game.getLevel();
	}

	private static PlayerBot _player()
	{
		return _level().getHuman();
	}

	/**
	 * Returns the first match in the level's entity order, or null when there is none.
	 */
	private static <T> T _first(Class<T> type)
	{
		for (IEntity entity : _level().getEntities())
			if (type.isInstance(entity))
				return type.cast(entity);
		return null;
	}

	/**
	 * Depth first, with a parent's text before its children's texts.
	 */
	private static void _texts(View view, List<String> out)
	{
		if (view instanceof TextView)
			out.add(((TextView)view).getText());
		for (View child : view.getChildren())
			_texts(child, out);
	}

	private static List<String> _worldTexts() throws Exception
	{
		List<String> texts = new ArrayList<String>();
		_h.call(() -> { _texts(_h.game._game._worldView, texts); return null; });
		return texts;
	}

	/** Holds the world mouse down and moves it up one unit a tick, as a finger drags. */
	private static void _dragUp(int units) throws Exception
	{
		MouseInput mouse = _h.game._mouseInput;
		// Starts at (30, 70) and moves up one unit before each tick, so a drag of 30 ends at (30,
		// 40).
		Vec2 cursor = new Vec2(30, 70);
		_h.call(() -> { mouse.setPosition(cursor); mouse.setPress(0); return null; });
		for (int i = 0; i < units; i++)
		{
			_h.call(() -> { cursor.y -= 1; mouse.setPosition(cursor); return null; });
			_h.ticks(1);
		}
		// The release gets no tick here; the caller's next ticks are the ones that read it.
		_h.call(() -> { mouse.setRelease(0); return null; });
	}

	@Test
	public void storyViewsHideTheLevelUntilTheyAllowAndAClickClosesTheFirstText() throws Exception
	{
		_h.start("", null);
		// On a fresh start, every level in this list opens with a begin story.
		for (int levelNo : new int[] { 1, 11, 21, 26, 31, 100, 1000 })
		{
			_h.play(levelNo, false);
			assertNotNull("story on level " + levelNo, GameHarness.field(_h.game._game, "_beginStoryView"));
		}
		_h.play(2, false);
		assertNull(GameHarness.field(_h.game._game, "_beginStoryView"));
		// Passing true to play() restarts the level, which skips the story.
		_h.play(1, true);
		assertNull("a restart has no story", GameHarness.field(_h.game._game, "_beginStoryView"));

		_h.play(1, false);
		StoryView story = GameHarness.field(_h.game._game, "_beginStoryView");
		// After 20 ticks the first text still hides the level; the click closes it, and 80 ticks
		// later the second text lets the level show.
		_h.ticks(20);
		assertFalse(story.canShowGame());
		_h.clickLevel(_level().getCenter());
		_h.ticks(80);
		assertTrue("the second text shows the level", story.canShowGame());
		assertTrue(story.getText().startsWith("Hold a finger down"));
	}

	@Test
	public void dragMovesThePlayerDoubleClickThrowsAPebbleAndATouchMakesHerSpeak() throws Exception
	{
		_h.start("", null);
		// The player stands at (24, 60) in level 1, and the restart skips the story, so the drag
		// moves her.
		_h.scene(1, 24, 60);
		_h.play(1, true);
		PlayerBot player = _player();
		_dragUp(30);
		_h.ticks(30);
		// A 30 unit drag from y 60 would reach 30; the bound of 45 leaves room for her moving
		// slower than the pointer.
		assertTrue("she moved up: " + player.getPos(), player.getPos().y < 45);

		_h.clickLevel(new Vec2(24, 20));
		_h.ticks(20);
		// One click with no pebbles throws nothing; after one pebble is given, two clicks in a row
		// make a double click that throws it and leaves 0.
		assertNull("no pebble, no throw", _first(Pebble.class));
		player.incPebbles();
		_h.clickLevel(new Vec2(24, 20));
		_h.clickLevel(new Vec2(24, 20));
		assertNotNull(_first(Pebble.class));
		assertEquals(0, player.getPebbles());

		// A touch on her own position makes her say one of the Touch1 lines, read from the world
		// view two ticks later.
		_h.clickLevel(player.getPos());
		_h.ticks(2);
		List<String> texts = _worldTexts();
		boolean spoke = false;
		for (String line : fenvafen.shadowess.client.ui.Texts.Touch1)
			spoke |= texts.contains(line);
		assertTrue("she speaks: " + texts, spoke);
	}

	@Test
	public void aKeyOpensTheExitCoinsAreSavedAsStarsAndPebblesAreCounted() throws Exception
	{
		_h.start("", null);
		// She stays at (24, 60), so only the key, the first coin and the pebble lie near her,
		// while the coin at (4, 4) stays; that is why star 0 alone is expected.
		_h.scene(2, 24, 60, new PickupData("key", new Vec2(24, 63)), new PickupData("coin", new Vec2(28, 60)), new PickupData("coin", new Vec2(4, 4)),
			new PickupData("pebble", new Vec2(20, 60)));
		_h.play(2, false);
		Exit exit = _first(Exit.class);
		// Two ticks are too few to collect the key, so the exit is still closed.
		_h.ticks(2);
		assertFalse("a key is left", exit.isOpen());
		_h.ticks(60);
		assertNull(_first(KeyPickup.class));
		assertTrue(exit.isOpen());
		assertEquals(new HashSet<Integer>(java.util.Arrays.asList(0)), _player().getCollectedStars());
		assertEquals(1, _player().getPebbles());

		// Standing on the open exit, 40 ticks end the level and next() lets the app go to level 3,
		// after which the save records level 2 and its star.
		_player().setPos(exit.getPos());
		_h.ticks(40);
		_h.next();
		assertEquals(3, _h.game._game.getLevelNo());
		User saved = _h.call(DataSerializer::loadUser);
		assertEquals(2, saved.topLevel);
		assertTrue(saved.getLevelScore(2).stars.contains(0));
	}

	@Test
	public void aThrownPebbleIsHeardAndTheEnemyGoesToIt() throws Exception
	{
		_h.start("", null);
		// A drone patrols between (40, 10) and (44, 10) far from the player at (24, 70); the
		// double click throws the pebble to (34, 12).
		_h.scene(2, 24, 70, _h.enemy("drone", 40, 10, 40, 10, 44, 10));
		_h.play(2, false);
		EnemyBot enemy = _first(EnemyBot.class);
		_player().incPebbles();
		_h.clickLevel(new Vec2(34, 12));
		_h.clickLevel(new Vec2(34, 12));
		_h.ticks(40);
		assertTrue(enemy.toString(), enemy.toString().contains("InvestigateGoal"));
		double closest = 100;
		// Samples the distance every 5 ticks over 200 ticks, so passing close once is enough.
		for (int i = 0; i < 40; i++)
		{
			_h.ticks(5);
			closest = Math.min(closest, enemy.getPos().distance(new Vec2(34, 12)));
		}
		assertTrue("went to the sound: " + closest, closest < 3);
	}

	@Test
	public void blocksArePushedAndHideThePlayerFromEnemies() throws Exception
	{
		_h.start("", null);
		// The block sits 4 units above her; the drag up pushes it from y 56 to below 54.
		_h.scene(2, 24, 60, new BlockData(new Vec2(24, 56), 1));
		_h.play(2, false);
		Block block = _first(Block.class);
		_dragUp(15);
		_h.ticks(20);
		assertTrue("pushed: " + block.getPos(), block.getPos().y < 54);

		// Each scene() clears everything but the exit and the player, so the owl at (24, 60) and
		// the block or wall at y 65 are the only things between them, and the last case, with
		// nothing between, sees her.
		_h.scene(2, 24, 70, _h.enemy("owl", 24, 60), new BlockData(new Vec2(24, 65), 2));
		_h.play(2, false);
		_h.ticks(3);
		assertNull("hidden by the block", _first(EnemyBot.class).getSensing().getClosestSeen());
		_h.scene(2, 24, 70, _h.enemy("owl", 24, 60), new WallData(new Vec2(24, 65), new Vec2(6, 1)));
		_h.play(2, false);
		_h.ticks(3);
		assertNull("hidden by the wall", _first(EnemyBot.class).getSensing().getClosestSeen());
		_h.scene(2, 24, 70, _h.enemy("owl", 24, 60));
		_h.play(2, false);
		_h.ticks(3);
		assertEquals(_player(), _first(EnemyBot.class).getSensing().getClosestSeen());
	}

	@Test
	public void enemiesWalkTheirWaypointsOrAtRandomThenChaseAndCatch() throws Exception
	{
		_h.start("", null);
		// The drone walks from (8, 20) towards (40, 20), while the cone has no waypoints and
		// wanders from (8, 30).
		_h.scene(2, 40, 70, _h.enemy("drone", 8, 20, 8, 20, 40, 20), _h.enemy("cone", 8, 30));
		_h.play(2, false);
		EnemyBot walker = _first(EnemyBot.class);
		EnemyBot wanderer = null;
		// With exactly two seekers, the one that is not the walker is the wanderer.
		for (IEntity e : _level().getSeekers())
			if (e != walker)
				wanderer = (EnemyBot)e;
		_h.ticks(100);
		assertTrue(walker.toString(), walker.toString().contains("WaypointWalkGoal"));
		assertTrue("walks to the next waypoint: " + walker.getPos(), walker.getPos().x > 20);
		assertTrue(wanderer.toString(), wanderer.toString().contains("RandomWalkGoal"));
		assertTrue("wanders off: " + wanderer.getPos(), wanderer.getPos().distance(new Vec2(8, 30)) > 2);

		// An owl 8 units from the player starts chasing within 5 ticks and catches her within 100
		// more.
		_h.scene(2, 24, 70, _h.enemy("owl", 24, 62));
		_h.play(2, false);
		_h.ticks(5);
		assertTrue(_first(EnemyBot.class).toString().contains("ChaseGoal"));
		_h.ticks(100);
		assertTrue("caught", _level().isFail() && _level().getState() != Level.GameState.Play);
	}

	@Test
	public void aLightConeMeshTakesEveryPooledWallHit() throws Exception
	{
		// Runs on the render thread because LightMesh builds a GL mesh; 2048 hits, each spanning
		// 0.002 radians on a circle of radius 10, give one triangle of 3 indices apiece, so 6144
		// indices show that none were dropped.
		int indices = _h.call(() ->
		{
			LightMesh mesh = new LightMesh(10);
			Array<HitInfo> hits = new Array<HitInfo>();
			for (int i = 0; i < 2048; i++)
			{
				HitInfo hit = new HitInfo();
				hit.p1.set(new Vec2(10, 0).rotateSelf(i * 0.003));
				hit.p2.set(new Vec2(10, 0).rotateSelf(i * 0.003 + 0.002));
				hit.surface = true;
				hits.add(hit);
			}
			mesh.rebuild(hits);
			int count = mesh.getMesh().getNumIndices();
			mesh.dispose();
			return count;
		});
		assertEquals(3 * 2048, indices);
	}

	@Test
	public void level100EnemiesIgnoreThePlayer() throws Exception
	{
		_h.start("", null);
		_h.scene(100, 24, 70, _h.enemy("owl", 24, 62));
		_h.play(100, true);
		_h.ticks(100);
		assertEquals(Level.GameState.Play, _level().getState());
		assertFalse(_first(EnemyBot.class).toString().contains("ChaseGoal"));
	}

	@Test
	public void exitsLeadToTheNextLevelWith40To100To1000AndTheDemoCap() throws Exception
	{
		_h.start("", null);
		// Pairs of level and expected next level, with the last constructor argument as the full
		// flag: 40 leads to 100, 100 to 1000, and 16 in the demo leads to 0.
		int[][] cases = { { 3, 4 }, { 40, 100 }, { 100, 1000 }, { 16, 0 } };
		boolean[] full = { true, true, true, false };
		for (int i = 0; i < cases.length; i++)
		{
			int[] c = cases[i];
			boolean isFull = full[i];
			Level level = _h.call(() -> new Level(_h.game._worldData.getLevel(c[0]), _h.game._worldData.botTypes, new MouseInput(), null, 0, false, isFull));
			assertEquals("exit of " + c[0], c[1], level.getNextLevelNo());
		}
		Level last = _h.call(() -> new Level(_h.game._worldData.getLevel(39), _h.game._worldData.botTypes, new MouseInput(), null, 0, true, true));
		assertEquals("the last level goes to the menu", 0, last.getNextLevelNo());

		_h.scene(40, 24, 60);
		// The flag is set on the render thread before play(), so the exit of level 40 leads to
		// 100.
		_h.call(() -> { _h.game._isFull = true; return null; });
		_h.play(40, true);
		_player().setPos(_first(Exit.class).getPos());
		_h.ticks(40);
		_h.next();
		assertEquals(100, _h.game._game.getLevelNo());
	}

	@Test
	public void aFailRestartsTheLevelCountsAttemptsAndGivesHintsAndUnlocks() throws Exception
	{
		// Seven updateLevel calls before the start and one fail make the 8 attempts the save must
		// show.
		User user = MenuJobsTest.save(3, 1, true);
		user.updateLevel(4);
		for (int i = 0; i < 6; i++)
			user.updateLevel(4);
		_h.start("", user);
		_h.play(4, false);
		// The fail is set on the render thread; 40 ticks end the level and next() restarts the
		// same level.
		_h.call(() -> { _level().setFail(1); return null; });
		_h.ticks(40);
		_h.next();
		assertEquals(4, _h.game._game.getLevelNo());
		assertNull("restarted without a story", GameHarness.field(_h.game._game, "_beginStoryView"));
		assertEquals(8, _h.call(DataSerializer::loadUser).getLevelScore(4).attempts);
		_h.ticks(30);
		assertTrue("the hint is said", _worldTexts().contains(_h.game._worldData.getLevel(4).getHint()));

		// Nine more attempts on the in-memory user push level 4 past the count at which the next
		// level unlocks, so topLevel becomes 4 after the next fail.
		for (int i = 0; i < 9; i++)
			_h.game._user.updateLevel(4);
		_h.play(4, false);
		_h.call(() -> { _level().setFail(1); return null; });
		_h.ticks(40);
		_h.next();
		assertEquals(4, _h.call(DataSerializer::loadUser).topLevel);
		List<String> info = new ArrayList<String>();
		// Polls the game UI texts every 10 ticks, for at most 300 ticks, until the unlock message
		// shows.
		for (int i = 0; i < 30 && !info.contains("The next level has been unlocked. Access it via the menu!"); i++)
		{
			_h.ticks(10);
			info.clear();
			_h.call(() -> { _texts(GameHarness.field(_h.game._game, "_gameUiView"), info); return null; });
		}
		assertTrue(info.toString(), info.contains("The next level has been unlocked. Access it via the menu!"));
	}
}
