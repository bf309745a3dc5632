/*
 * Drives one shared game from test threads by queueing work onto the libGDX render thread: call()
 * wraps a Callable in a FutureTask, render() drains the queue at the start of each frame, and the
 * test thread blocks until the task is done. create() swaps Gdx.input and Gdx.app for reflective
 * proxies, so the game reads _x, _y, _touched, _keys and _justPressed, which are written only
 * inside queued tasks. While _manual is false, render() also renders the game and counts the
 * frames that advanced its tick in _ticked, which hold() and the click and key helpers wait on.
 * After play(), the game moves only through ticks(). start() must run before anything that reads
 * game.
 */
package fenvafen.shadowess;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import fenvafen.libgdx.view.View;
import fenvafen.shadowess.data.BotData;
import fenvafen.shadowess.data.DataSerializer;
import fenvafen.shadowess.data.EntityData;
import fenvafen.shadowess.data.ExitData;
import fenvafen.shadowess.data.LevelData;
import fenvafen.shadowess.data.WaypointData;
import fenvafen.shadowess.desktop.DesktopBillingService;
import fenvafen.shadowess.desktop.DesktopLauncher;
import fenvafen.shadowess.desktop.DesktopRateService;
import fenvafen.shadowess.player.User;
import fenvafen.shadowess.service.Services;
import fenvafen.shared.input.MouseInput;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

/**
 * Runs the game in one real desktop window for all tests (a display is needed: xvfb-run). The
 * pointer and keys the game polls come from here, and exit() is recorded instead of done.
 */
public final class GameHarness implements ApplicationListener
{
	/**
	 * Created lazily by obj() under the class lock, so every test class shares one window and one
	 * game.
	 */
	private static GameHarness _obj;

	/**
	 * Work from test threads, run in order on the render thread at the start of the next frame.
	 */
	private final LinkedBlockingQueue<Runnable> _tasks = new LinkedBlockingQueue<Runnable>();
	private final CountDownLatch _created = new CountDownLatch(1);
	private final Set<Integer> _keys = new HashSet<Integer>();
	private final Set<Integer> _justPressed = new HashSet<Integer>();
	/**
	 * Volatile because run() writes it straight from the test thread, not through the queue.
	 */
	private volatile boolean _manual;
	private Input _input;
	/**
	 * Tick number that ticks() passes to the game; play() and next() reset it, so the first manual
	 * tick is 1.
	 */
	private int _tick;
	/**
	 * Counts frames in which the game's own tick moved, not ticks, so a frame that ticks twice
	 * still adds one.
	 */
	private int _ticked;
	private int _x;
	private int _y;
	private boolean _touched;
	/**
	 * Set on the render thread by the exit proxy and read by tests directly, hence volatile.
	 */
	public volatile boolean exitCalled;
	public ShadowessGame game;
	public DesktopBillingService billing;
	public DesktopRateService rate;

	public static synchronized GameHarness obj() throws InterruptedException
	{
		if (_obj == null)
		{
			_obj = new GameHarness();
			// The Lwjgl3Application constructor runs the frame loop and returns only when the
			// window closes, so it gets its own daemon thread, which does not keep the JVM alive
			// after the tests.
			Thread thread = new Thread(() -> new Lwjgl3Application(_obj, DesktopLauncher.newConfig()));
			thread.setDaemon(true);
			thread.start();
			// The latch opens at the end of create(), so no caller can queue work before the input
			// proxy is in place.
			if (!_obj._created.await(60, TimeUnit.SECONDS))
				throw new IllegalStateException("The window did not open");
		}
		return _obj;
	}

	/**
	 * Disposes the running game, writes the given save (or none), and starts a new one as the
	 * desktop launcher does.
	 */
	public void start(String app, User save) throws Exception
	{
		start(app, save, false);
	}

	/** paid: what the billing stand-in answers, as only a test may set it. */
	public void start(String app, User save, boolean paid) throws Exception
	{
		// All of it runs on the render thread because disposing and creating the game touches GL
		// state.
		call(() -> {
			if (game != null)
				game.dispose();
			game = null;
			// Removing the whole save directory first means the new game sees only the given save,
			// or none when save is null.
			_deleteTree(new File("save"));
			if (save != null)
				DataSerializer.saveUser(save);
			billing = new DesktopBillingService();
			billing.setPaid(paid);
			rate = new DesktopRateService();
			ShadowessGame newGame = DesktopLauncher.newGame(app, new Services(billing, rate));
			newGame.create();
			// game is assigned only after create() returns, so if create() throws, game stays null
			// and render() skips it.
			game = newGame;
			exitCalled = false;
			_manual = false;
			return null;
		});
	}

	/**
	 * Builds a level as the app does and stops the app's frames, so that ticks() alone drives it.
	 */
	public void play(int levelNo, boolean resume) throws Exception
	{
		call(() -> {
			game._levelNo = levelNo;
			game._createGame(resume);
			// With _manual set, render() stops calling game.render(), and the level waits for
			// ticks().
			_manual = true;
			_tick = 0;
			return null;
		});
	}

	/** Ticks the game as its ticker does, without waiting for the clock. */
	public void ticks(int count) throws Exception
	{
		call(() -> {
			for (int i = 0; i < count; i++)
			{
				// All three phases get the same number, so after play() a call of ticks(3) passes
				// 1, 2 and 3.
				Game current = game._game;
				current.preTick(++_tick);
				current.tick(_tick);
				current.postTick(_tick);
			}
			return null;
		});
	}

	/** One frame of the running app, which moves on when the level is done. */
	public void next() throws Exception
	{
		call(() -> {
			// Renders even in manual mode, so the app can switch levels once one ends; the new
			// level counts its ticks from 0 again.
			game.render();
			_tick = 0;
			return null;
		});
	}

	/** Keeps the level's exit and player, puts the player at (x, y) and adds the given entities. */
	public LevelData scene(int levelNo, double x, double y, EntityData... entities)
	{
		// The LevelData is changed in place inside game._worldData, so the change lasts for later
		// play() calls of that level.
		LevelData level = game._worldData.getLevel(levelNo);
		// Only ExitData and the BotData of type "you" survive, so the loop below moves just the
		// player.
		level.entities.removeIf(e -> !(e instanceof ExitData) && !(e instanceof BotData && ((BotData)e).type.equals("you")));
		for (EntityData e : level.entities)
			if (e instanceof BotData)
				e.modPos().set(x, y);
		for (EntityData e : entities)
			level.entities.add(e);
		return level;
	}

	public BotData enemy(String type, double x, double y, double... waypoints)
	{
		BotData bot = new BotData(game._worldData.getBotType(type), new Vec2(x, y));
		// Waypoints come as flat x, y pairs: (40, 10, 44, 10) gives (40, 10) and (44, 10); an odd
		// count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < waypoints.length; i += 2)
			bot.waypoints.add(new WaypointData(new Vec2(waypoints[i], waypoints[i + 1])));
		return bot;
	}

	/** Presses the world mouse at pos for one tick and lets go. */
	public void clickLevel(Vec2Const pos) throws Exception
	{
		// Sets the game's MouseInput directly instead of going through the Input proxy, so it
		// works in manual mode; the press and the release each get one tick so the game sees both
		// edges.
		MouseInput mouse = game._mouseInput;
		call(() -> { mouse.setPosition(pos); mouse.setPress(0); return null; });
		ticks(1);
		call(() -> { mouse.setRelease(0); return null; });
		ticks(1);
	}

	/** Lets the app run its own frames again after play(). */
	public void run()
	{
		_manual = false;
	}

	public <T> T call(Callable<T> callable) throws Exception
	{
		// A FutureTask is both the Runnable the queue needs and the carrier of the result or
		// exception back to this thread.
		FutureTask<T> task = new FutureTask<T>(callable);
		_tasks.add(task);
		try
		{
			// A render thread that stalls for 30 seconds gives a TimeoutException here.
			return task.get(30, TimeUnit.SECONDS);
		}
		catch (java.util.concurrent.ExecutionException e)
		{
			// Unwraps the ExecutionException so the test sees the exception its own code threw.
			throw (Exception)e.getCause();
		}
	}

	public void frames(int count) throws Exception
	{
		// Each empty call returns only after some frame has drained the queue, so at least count
		// frames begin.
		for (int i = 0; i < count; i++)
			call(() -> null);
	}

	/**
	 * Runs frames until the game has ticked as often as it does in the given time (25 ticks a
	 * second), however long the frames take.
	 */
	public void hold(long ms) throws Exception
	{
		// With 25 ticks a second, hold(1500) waits for 1500 * 25 / 1000 = 37 ticking frames, the
		// fraction being dropped.
		_untilTicked((int)(ms * TickVars.ticksPerSecond / 1000), () -> {});
	}

	/**
	 * Makes the change at the start of a frame, before the game polls the input, then runs frames
	 * until the game has ticked count times since.
	 */
	private void _untilTicked(int count, Runnable change) throws Exception
	{
		// The change and the target count are made in one task, before that frame's game.render(),
		// so the first frame that can see the change is also the first one counted.
		int end = call(() -> { change.run(); return _ticked + count; });
		// Needs app-driven frames: after play() without run(), _ticked never grows and this times
		// out.
		waitFor("the game to tick", () -> _ticked >= end);
	}

	public void waitFor(String what, BooleanSupplier condition) throws Exception
	{
		// The 20 second deadline is checked only between polls, and each poll may itself wait up
		// to 30 seconds in call().
		long end = System.currentTimeMillis() + 20000;
		while (!call(condition::getAsBoolean))
			if (System.currentTimeMillis() > end)
				throw new AssertionError("Timed out waiting for " + what);
	}

	public void clickScreen(int x, int y) throws Exception
	{
		// The pointer stays down until one ticking frame has passed, then up for another, so the
		// game reads the press and the release on separate ticks.
		_untilTicked(1, () -> { _x = x; _y = y; _touched = true; });
		_untilTicked(1, () -> _touched = false);
	}

	/** Clicks a point of the level. */
	public void clickWorld(Vec2Const pos) throws Exception
	{
		// Level points lie in the x-z plane at y 0, the level's y becoming z.
		_click(game._game._worldRenderer.getCamera(), new Vector3((float)pos.x, 0, (float)pos.y));
	}

	/** Clicks a point of the 480x800 screen layout, centre (0,0), y down. */
	public void clickUi(double x, double z) throws Exception
	{
		_click(game._game._screenRenderer.getCamera(), new Vector3((float)x, 0, (float)z));
	}

	public void clickView(View view) throws Exception
	{
		// The view's global translation, read on the render thread, gives its position in screen
		// layout coordinates, which clickUi then projects.
		Vector3 pos = call(() -> view.calcGlobalTransform(new Matrix4()).getTranslation(new Vector3()));
		clickUi(pos.x, pos.z);
	}

	public void key(int keycode) throws Exception
	{
		_untilTicked(1, () -> { _keys.add(keycode); _justPressed.add(keycode); });
		// _justPressed lasts one frame because render() clears it, while the held key stays until
		// a tick has read it.
		_untilTicked(1, () -> _keys.remove(keycode));
	}

	private void _click(Camera camera, Vector3 pos) throws Exception
	{
		// project() gives window coordinates with y up from the bottom, and the pointer y counts
		// from the top, hence height minus y; e.g. with a height of 800 a projected y of 600
		// becomes 200.
		Vector3 screen = call(() -> camera.project(pos));
		clickScreen(Math.round(screen.x), Math.round(call(() -> Gdx.graphics.getHeight()) - screen.y));
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception
	{
		// Walks up the superclasses so private fields of a base class are found; the loop ends by
		// returning or by rethrowing once the class has no superclass.
		for (Class<?> type = owner.getClass(); ; type = type.getSuperclass())
		{
			try
			{
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T)field.get(owner);
			}
			catch (NoSuchFieldException e)
			{
				if (type.getSuperclass() == null)
					throw e;
			}
		}
	}

	/**
	 * Depth first, so files are removed before their directory; File.delete does not remove a
	 * directory that still has children, and a missing path gives null children.
	 */
	private static void _deleteTree(File file)
	{
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				_deleteTree(child);
		file.delete();
	}

	@Override
	public void create()
	{
		// The real input answers every method the proxy does not override.
		Input real = Gdx.input;
		_input = (Input)Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] { Input.class }, (proxy, method, args) -> {
			switch (method.getName())
			{
				case "getX": return _x;
				case "getY": return _y;
				case "isTouched": return _touched;
				// Only the left button reads as pressed while the pointer is down.
				case "isButtonPressed": return _touched && (Integer)args[0] == Input.Buttons.LEFT;
				// args[0] is a boxed Integer, which matches the elements of the set.
				case "isKeyPressed": return _keys.contains(args[0]);
				case "isKeyJustPressed": return _justPressed.contains(args[0]);
				default:
					// Unwraps the reflection wrapper so the game sees the backend's own exception.
					try { return method.invoke(real, args); }
					catch (InvocationTargetException e) { throw e.getCause(); }
			}
		});
		Application app = Gdx.app;
		// The game's exit() only sets exitCalled, so the shared window stays open for later tests.
		Gdx.app = (Application)Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class }, (proxy, method, args) -> {
			if (method.getName().equals("exit"))
			{
				exitCalled = true;
				return null;
			}
			try { return method.invoke(app, args); }
			catch (InvocationTargetException e) { throw e.getCause(); }
		});
		_created.countDown();
	}

	@Override
	public void render()
	{
		// Set every frame before tasks and the game run, so the game always polls the proxy
		// whatever Gdx.input held before.
		Gdx.input = _input;
		Runnable task;
		// Tasks run before the game renders, so an input change made in a task applies to this
		// same frame.
		while ((task = _tasks.poll()) != null)
			task.run();
		if (game != null && !_manual)
		{
			// Counts the frames in which the game ticked, so that input is held until a tick has
			// read it.
			Game current = game._game;
			int tick = current.getTick();
			game.render();
			if (current.getTick() != tick)
				_ticked++;
		}
		// Cleared after the game has run, so a key reads as just pressed in exactly one frame.
		_justPressed.clear();
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {}
}
