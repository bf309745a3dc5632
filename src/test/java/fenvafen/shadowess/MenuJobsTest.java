/*
 * Menu tests in which the app runs its own frames: start() opens menu level 0 with the given save,
 * and the test clicks through the Input proxy by projecting level or layout points, waits for
 * ticking frames with hold() or waitFor(), then checks the menu exits, the open dialog, the
 * billing and rate request counts, and the save on disk. save() builds the saves that decide which
 * dialog opens, and GameplayTest uses it too.
 */
package fenvafen.shadowess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;

import fenvafen.shadowess.client.ui.DialogView;
import fenvafen.shadowess.client.ui.MenuUiView;
import fenvafen.shadowess.data.DataSerializer;
import fenvafen.shadowess.entity.wall.MenuExit;
import fenvafen.shadowess.player.User;
import fenvafen.shared.entity.IEntity;

public class MenuJobsTest
{
	private static GameHarness _h;

	@BeforeClass
	public static void openWindow() throws Exception
	{
		_h = GameHarness.obj();
	}

	static User save(int topLevel, int askedBuy, boolean askedForRate1)
	{
		// Only topLevel, askedBuy and askedForRate1 vary; the other constructor values are fixed
		// for every test.
		User user = new User("v1.03", "username", topLevel, true, true, new ArrayList<>());
		user.askedBuy = askedBuy;
		user.askedForRate1 = askedForRate1;
		return user;
	}

	private static MenuExit _exit(int levelNo)
	{
		// Finds a menu exit by the level it leads to, or null, e.g. no exit to 21 before the full
		// version loads.
		for (IEntity entity : _h.game._game.getLevel().getEntities())
			if (entity instanceof MenuExit && ((MenuExit)entity).getNextLevelNo() == levelNo)
				return (MenuExit)entity;
		return null;
	}

	private static DialogView _dialog() throws Exception
	{
		// Both fields are read by reflection, and a null dialog means none is open.
		MenuUiView menu = GameHarness.field(_h.game._game, "_menuUiView");
		return GameHarness.field(menu, "_activeDialog");
	}

	private static User _savedUser() throws Exception
	{
		// Reads the file, so assertions check what was written, not the user held in memory.
		return _h.call(DataSerializer::loadUser);
	}

	@Test
	public void startShowsTheMenuAndWritesTheSave() throws Exception
	{
		_h.start("", null);
		assertEquals(0, _h.game._game.getLevelNo());
		// start() deleted the save folder, so this file exists only because the game wrote it.
		assertTrue(new File("save/user.json").exists());
		assertFalse(_h.game._isFull);
		assertNull(_dialog());
	}

	@Test
	public void anOpenExitStartsItsLevelAndAClosedOneDoesNothing() throws Exception
	{
		_h.start("", null);
		assertFalse(_exit(2).isOpen());
		_h.clickWorld(_exit(2).getPos());
		// The closed exit to level 2 is clicked, and 1.5 seconds of ticks pass without leaving the
		// menu.
		_h.hold(1500);
		assertEquals(0, _h.game._game.getLevelNo());

		_h.clickWorld(_exit(1).getPos());
		_h.waitFor("level 1", () -> _h.game._game.getLevelNo() == 1);
	}

	@Test
	public void soundAndMusicTogglesAreSaved() throws Exception
	{
		_h.start("", null);
		// As these tests use it, the row at z 360 holds sound at x 0, music at 90, credits at 175
		// and buy at -90.
		_h.clickUi(0, 360);
		assertFalse(_h.game._user.soundOn);
		assertFalse(_savedUser().soundOn);
		assertTrue(_savedUser().musicOn);

		_h.clickUi(90, 360);
		assertFalse(_savedUser().musicOn);
		_h.clickUi(0, 360);
		assertTrue(_savedUser().soundOn);
	}

	@Test
	public void creditsShowAndReturnToTheMenu() throws Exception
	{
		_h.start("", null);
		_h.clickUi(175, 360);
		_h.waitFor("the credits", () -> _h.game._game.getLevelNo() == 1000);
		// Clicks every half second, at most 40 times, until the credits give way to the menu.
		for (int i = 0; i < 40 && _h.game._game.getLevelNo() == 1000; i++)
		{
			_h.hold(500);
			_h.clickWorld(_h.game._game.getLevel().getCenter());
		}
		_h.waitFor("the menu", () -> _h.game._game.getLevelNo() == 0);
	}

	@Test
	public void buyButtonAndDialogCallBillingAndTheGameStaysADemo() throws Exception
	{
		// topLevel 15 with no earlier buy answer opens the buy dialog, and the exits stay closed
		// while it shows.
		_h.start("", save(15, 0, true));
		DialogView dialog = _dialog();
		assertNotNull("the buy dialog shows from level 16 on", dialog);
		assertFalse(_exit(1).isOpen());

		_h.clickView(GameHarness.field(dialog, "_yesButton"));
		assertEquals(1, _h.billing.getPurchaseRequests());
		assertNotNull(_dialog());

		_h.clickView(GameHarness.field(dialog, "_noButton"));
		// No saves askedBuy as 1 and closes the dialog, after which exits up to 16 open.
		assertEquals(1, _savedUser().askedBuy);
		_h.hold(100);
		assertNull(_dialog());
		assertTrue(_exit(16).isOpen());

		_h.clickUi(-90, 360);
		assertEquals(2, _h.billing.getPurchaseRequests());
		_h.hold(200);
		// The billing service was not set paid, so a purchase request leaves the game a demo.
		assertFalse(_h.game._isFull);
	}

	@Test
	public void rateDialogShowsOnceAtLevelNineAndRateItSaves() throws Exception
	{
		_h.start("", save(9, 0, false));
		// With topLevel 9 and no earlier rate answer, the flag is saved as soon as the dialog
		// opens.
		assertTrue("asked is saved before it shows", _savedUser().askedForRate1);
		_h.clickView(GameHarness.field(_dialog(), "_yesButton"));
		assertTrue(_savedUser().rated);
		assertEquals(1, _h.rate.getRateRequests());

		_h.start("", save(15, 1, false));
		// askedBuy of 1 skips the buy dialog, so at level 15 the rate dialog opens instead.
		assertNotNull("no buy dialog after a no, so the rate dialog", _dialog());
		_h.clickView(GameHarness.field(_dialog(), "_noButton"));
		_h.hold(100);
		assertNull(_dialog());
		assertEquals(0, _h.rate.getRateRequests());

		_h.start("", save(9, 0, true));
		assertNull(_dialog());
	}

	@Test
	public void escapeOnTheMenuQuits() throws Exception
	{
		_h.start("", null);
		_h.key(Keys.ESCAPE);
		// Escape goes through the key proxy, and the game's exit is recorded instead of closing
		// the window.
		assertTrue(_h.exitCalled);
	}

	@Test
	public void theDemoCapsTheExitsAndABillingRestoreUnlocks() throws Exception
	{
		_h.start("", save(20, 1, true));
		// In the demo, topLevel 20 still opens exits only up to 16.
		assertTrue(_exit(16).isOpen());
		assertFalse(_exit(17).isOpen());
		_h.hold(200);
		assertFalse(_h.game._isFull);

		// With billing set paid, the restore turns on the full version, opens exits up to 21 and
		// writes the license key.
		_h.start("", save(20, 1, true), true);
		_h.waitFor("the full version", () -> _h.game._isFull && _exit(21) != null && _exit(21).isOpen());
		assertFalse(_exit(22).isOpen());
		assertTrue(new File("save/license.key").exists());
	}

	@Test
	public void pauseStopsTheGameAndResumeGoesOn() throws Exception
	{
		_h.start("", null);
		_h.frames(5);
		_h.call(() -> { _h.game.pause(); return null; });
		int tick = _h.call(() -> _h.game._game.getTick());
		// The tick must stay frozen across 300 ms and one more frame while paused, then advance
		// after resume.
		Thread.sleep(300);
		_h.frames(1);
		assertEquals(tick, (int)_h.call(() -> _h.game._game.getTick()));
		_h.call(() -> { _h.game.resume(); return null; });
		_h.hold(300);
		assertTrue(_h.call(() -> _h.game._game.getTick()) > tick);
	}
}
