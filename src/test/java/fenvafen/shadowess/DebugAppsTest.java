/*
 * Drives the running game through the shared GameHarness to check the debug builds end to end: the
 * level editor, the world file written at start and the credits button, the overlay keys and FPS
 * text, screenshots, and level stepping with plus and minus. Input is faked by setting the game's
 * KeyboardInput and MouseInput inside _h.call and then letting ticks pass. Private fields are
 * reached through GameHarness.field, and files are read and written under save, relative to the
 * working directory.
 */
package fenvafen.shadowess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter.OutputType;

import fenvafen.libgdx.view.View;
import fenvafen.shadowess.client.TextView;
import fenvafen.shadowess.client.debug.NavigationView;
import fenvafen.shadowess.client.editor.Editor;
import fenvafen.shadowess.data.BlockData;
import fenvafen.shadowess.data.BotData;
import fenvafen.shadowess.data.DataSerializer;
import fenvafen.shadowess.data.EntityData;
import fenvafen.shadowess.data.LevelData;
import fenvafen.shadowess.data.PickupData;
import fenvafen.shadowess.data.WallData;
import fenvafen.shadowess.data.WorldData;
import fenvafen.shadowess.entity.wall.Block;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.input.KeyboardInput;
import fenvafen.shared.input.MouseInput;
import fenvafen.shared.math.Vec2;

public class DebugAppsTest
{
	/**
	 * Shared by every test, so each test first calls start with the app it needs.
	 */
	private static GameHarness _h;

	@BeforeClass
	public static void openWindow() throws Exception
	{
		_h = GameHarness.obj();
	}

	/** Presses a key for one tick, as the keyboard poll reports it. */
	private static void _press(int key) throws Exception
	{
		KeyboardInput keyboard = _h.game._keyboardInput;
		_h.call(() -> { keyboard.setPress(key); return null; });
		_h.ticks(1);
		_h.call(() -> { keyboard.setRelease(key); return null; });
	}

	private static void _mouse(boolean down, double x, double y) throws Exception
	{
		MouseInput mouse = _h.game._mouseInput;
		_h.call(() -> {
			mouse.setPosition(new Vec2(x, y));
			// Only changes of button state are sent, so two down calls in a row keep the button
			// held while the position moves; the drags below rely on this.
			if (down && !mouse.isDown())
				mouse.setPress(0);
			else if (!down && mouse.isDown())
				mouse.setRelease(0);
			return null;
		});
		_h.ticks(1);
	}

	private static int _count(LevelData level, Class<?> type)
	{
		int count = 0;
		// Counts subclasses too, since isInstance matches them.
		for (EntityData e : level.entities)
			if (type.isInstance(e))
				count++;
		return count;
	}

	@Test
	public void theEditorSelectsMovesResizesClonesDeletesAddsSavesAndRebuilds() throws Exception
	{
		_h.start("DebugShadowessGame", null);
		WallData wall = new WallData(new Vec2(10, 20), new Vec2(4, 2));
		BotData bot = _h.enemy("drone", 30, 30, 36, 30);
		// The coin sits on the bot's waypoint at (36, 30), so a later click there tests which of
		// the two the editor prefers.
		PickupData coin = new PickupData("coin", new Vec2(36, 30));
		LevelData data = _h.scene(2, 24, 72, wall, bot, coin);
		_h.play(2, true);
		Editor editor = GameHarness.field(_h.game._game, "_editor");
		_press(Keys.F10);
		assertTrue(editor.isActive());
		// The harness ticks keep running while the level's last tick stays where it was.
		int levelTick = _h.game._game.getLevel().getLastTick();
		_h.ticks(10);
		assertEquals("the level waits while editing", levelTick, _h.game._game.getLevel().getLastTick());

		_mouse(true, 10.5, 20.5);
		assertSame(wall, editor.getSelected());
		assertTrue(new File("save/debug/shadowess_auto.json").exists());
		// A drag of (3.4, 5.2) from (10, 20) leaves the wall at (13, 25), in whole units.
		_mouse(true, 13.9, 25.7);
		_mouse(false, 13.9, 25.7);
		assertEquals(new Vec2(13, 25).toString(), wall.getPos().toString());

		// Holding Shift across the whole drag turns the move into a resize.
		_h.call(() -> { _h.game._keyboardInput.setPress(Keys.SHIFT_LEFT); return null; });
		_mouse(true, 13, 25);
		_mouse(true, 14.2, 25.2);
		_mouse(false, 14.2, 25.2);
		_h.call(() -> { _h.game._keyboardInput.setRelease(Keys.SHIFT_LEFT); return null; });
		assertEquals("size is floored and at least 1", new Vec2(2, 1).toString(), wall.size.toString());

		// LEFT and UP each move the selection one unit, and UP lowers y.
		_press(Keys.LEFT);
		_press(Keys.UP);
		assertEquals(new Vec2(12, 24).toString(), wall.getPos().toString());
		// The clone is appended last at (13, 25), one unit off on each axis from the original at
		// (12, 24).
		_press(Keys.C);
		assertEquals(2, _count(data, WallData.class));
		assertEquals(new Vec2(13, 25).toString(), data.entities.get(data.entities.size() - 1).getPos().toString());
		_press(Keys.V);
		_press(Keys.H);
		assertEquals(new Vec2(24, 40).toString(), wall.getPos().toString());
		_press(Keys.DEL);
		assertNull(editor.getSelected());
		assertFalse(data.entities.contains(wall));

		_mouse(true, 36, 30);
		assertSame("entities come before waypoints", coin, editor.getSelected());
		_press(Keys.DEL);
		// Releasing first makes the next down call a fresh press, since _mouse sends only changes.
		_mouse(false, 36, 30);
		_mouse(true, 36, 30);
		assertSame(bot.waypoints.get(0), editor.getSelected());
		_mouse(true, 37.6, 31.4);
		_mouse(false, 37.6, 31.4);
		// Casting to int and taking % 2 expects an odd whole x after the snap.
		assertEquals("a released waypoint snaps to a node", 1, (int)bot.waypoints.get(0).getPos().x % 2);
		_press(Keys.ESCAPE);
		assertNull(editor.getSelected());

		// The click at (30, 30) is expected to select the bot, since W then gives it a second
		// waypoint; after Escape clears the selection, W adds a wall instead.
		_mouse(true, 30, 30);
		_mouse(false, 30, 30);
		_press(Keys.W);
		assertEquals(2, bot.waypoints.size());
		_press(Keys.ESCAPE);
		int walls = _count(data, WallData.class);
		for (int key : new int[] { Keys.W, Keys.P, Keys.O, Keys.K, Keys.B })
			_press(key);
		assertEquals(walls + 1, _count(data, WallData.class));
		// The coin was deleted earlier, so all three pickups come from these keys.
		assertEquals(3, _count(data, PickupData.class));
		assertEquals(1, _count(data, BlockData.class));

		_press(Keys.S);
		// Exactly one numbered save is expected, so the folder must hold none from earlier runs.
		String[] saved = new File("save/debug").list((dir, name) -> name.matches("shadowess_\\d+\\.json"));
		assertEquals(1, saved.length);

		assertFalse("Escape in the editor stays on the level", _h.game._game.getLevel().isComplete());
		_press(Keys.R);
		_h.next();
		assertEquals(2, _h.game._game.getLevelNo());
		boolean hasBlock = false;
		for (IEntity e : _h.game._game.getLevel().getEntities())
			hasBlock |= e instanceof Block;
		assertTrue("R rebuilds the level from the edited data", hasBlock);
		// The editor field is read again after the rebuild and must be off.
		assertFalse(((Editor)GameHarness.field(_h.game._game, "_editor")).isActive());
	}

	@Test
	public void theWorldDataWrittenAtStartLoadsBackTheSameAndTheCreditsShow() throws Exception
	{
		_h.start("DebugShadowessApp", null);
		// DebugShadowessApp writes the world data at start; comparing the pretty-printed JSON
		// checks the round trip field by field.
		assertTrue(new File("save/debug/trans.json").exists());
		WorldData loaded = _h.call(() -> DataSerializer.loadWorld("save/debug/trans.json"));
		Json json = new Json(OutputType.json);
		assertEquals(json.prettyPrint(_h.game._worldData), json.prettyPrint(loaded));

		// This point is expected to hit the credits button, whose listener completes the menu with
		// level 1000.
		_h.clickUi(175, 360);
		_h.waitFor("the credits", () -> _h.game._game.getLevelNo() == 1000);
		assertNotNull("the credits story", GameHarness.field(_h.game._game, "_beginStoryView"));
	}

	@Test
	public void numberKeysToggleTheOverlaysAndTheFpsShows() throws Exception
	{
		_h.start("DebugShadowessGame", null);
		_h.scene(2, 24, 72, _h.enemy("drone", 8, 20, 8, 20, 40, 20));
		_h.play(2, true);
		View graph = GameHarness.field(_h.game._game, "_graphView");
		View physics = GameHarness.field(_h.game._game, "_physicsView");
		View hash = GameHarness.field(_h.game._game, "_spatialHashView");
		int navigations = 0;
		for (View v : _h.game._game._worldView.getChildren())
			if (v instanceof NavigationView)
				navigations++;
		assertEquals("one for the player and one for the enemy", 2, navigations);

		// Pressing 1 to 4 once each must leave every overlay visible; pressing 3 again later hides
		// physics, so the keys toggle.
		for (int key : new int[] { Keys.NUM_1, Keys.NUM_2, Keys.NUM_3, Keys.NUM_4 })
			_press(key);
		assertTrue(graph.isVisible() && physics.isVisible() && hash.isVisible());
		for (View v : _h.game._game._worldView.getChildren())
			if (v instanceof NavigationView)
				assertTrue(v.isVisible());
		for (int i = 0; i < 5; i++)
			_h.next();
		_press(Keys.NUM_3);
		assertFalse(physics.isVisible());
		assertTrue(((TextView)GameHarness.field(_h.game._game, "_fpsView")).getText().matches("\\d+"));
	}

	@Test
	public void spaceWritesAScreenshotUnderANewName() throws Exception
	{
		_h.start("DebugShadowessGame", null);
		_h.play(2, true);
		// The counter is static on DebugGame, so it is read with a null instance.
		java.lang.reflect.Field counter = DebugGame.class.getDeclaredField("_screenshotCounter");
		counter.setAccessible(true);
		// An empty file under the counter's current name must be skipped, not overwritten; the new
		// shot is expected under the name just below the counter's new value.
		File taken = new File("save/screenshot/screenshot_" + counter.get(null) + ".png");
		taken.getParentFile().mkdirs();
		taken.createNewFile();
		_press(Keys.SPACE);
		File next = new File("save/screenshot/screenshot_" + ((Integer)counter.get(null) - 1) + ".png");
		assertTrue(next.exists() && next.length() > 0);
		assertEquals(0, taken.length());
		BufferedImage image = ImageIO.read(next);
		// Reads the top byte of each ARGB pixel, which is its alpha, and expects 0xff.
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				assertEquals("opaque at " + x + "," + y, 0xff, image.getRGB(x, y) >>> 24);
	}

	@Test
	public void plusAndMinusStepTheLevelsAsEachAppSays() throws Exception
	{
		_h.start("DebugShadowessGame", null);
		_h.play(5, true);
		_h.run();
		// In DebugShadowessGame plus and minus step one level at a time; plus does nothing at 40,
		// and minus does nothing at 1000.
		_h.key(Keys.NUMPAD_ADD);
		_h.waitFor("level 6", () -> _h.game._game.getLevelNo() == 6);
		_h.key(Keys.MINUS);
		_h.waitFor("level 5", () -> _h.game._game.getLevelNo() == 5);
		_h.play(40, true);
		_h.run();
		_h.key(Keys.NUMPAD_ADD);
		assertEquals("no level 41", 40, _h.game._game.getLevelNo());
		_h.play(1000, false);
		_h.run();
		_h.key(Keys.MINUS);
		assertEquals("no level 999", 1000, _h.game._game.getLevelNo());

		// The app variant starts at level 0 and has its own limits.
		_h.start("DebugShadowessApp", null);
		assertEquals(0, _h.game._game.getLevelNo());
		_h.play(3, true);
		_h.run();
		_h.key(Keys.NUMPAD_ADD);
		_h.waitFor("the next level of 3", () -> _h.game._game.getLevelNo() == 4);
		_h.play(1, true);
		_h.run();
		_h.key(Keys.MINUS);
		_h.hold(200);
		assertEquals("never below 1", 1, _h.game._game.getLevelNo());
	}
}
