/*
 * Runs one level or the menu. It builds the Level from world data, a ticker fed by this object,
 * world and screen renderers, input adapters and a tree of views. update() polls input, steps the
 * ticker and then renders. tick advances the views and, unless paused, the level, and handles Back
 * and Escape. postTick clears the per-tick input and handles at most one popped level event,
 * saving user progress where needed. The owning application polls isDone, isComplete and isFail to
 * decide when to replace this Game.
 */
package fenvafen.shadowess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;

import java.util.HashSet;

import fenvafen.libgdx.render.Renderer;
import fenvafen.libgdx.util.GdxKeyboardInput;
import fenvafen.libgdx.util.GdxMouseInput;
import fenvafen.libgdx.util.OrthographicCameraXZ;
import fenvafen.libgdx.view.View;
import fenvafen.shadowess.client.WorldView;
import fenvafen.shadowess.client.camera.Cam;
import fenvafen.shadowess.client.camera.TopDownCam;
import fenvafen.shadowess.client.ui.FadeView;
import fenvafen.shadowess.client.ui.GameUiView;
import fenvafen.shadowess.client.ui.MenuUiView;
import fenvafen.shadowess.client.ui.StoryView;
import fenvafen.shadowess.client.ui.Texts;
import fenvafen.shadowess.data.DataSerializer;
import fenvafen.shadowess.data.LevelData;
import fenvafen.shadowess.data.WorldData;
import fenvafen.shadowess.debug.Dbg;
import fenvafen.shadowess.entity.bot.PlayerBot;
import fenvafen.shadowess.entity.bot.PlayerBot.ChatEvent;
import fenvafen.shadowess.level.GameEvent;
import fenvafen.shadowess.level.Level;
import fenvafen.shadowess.player.User;
import fenvafen.shadowess.service.Services;
import fenvafen.shared.debug.Debug;
import fenvafen.shared.input.KeyboardInput;
import fenvafen.shared.input.MouseInput;
import fenvafen.shared.timer.ITickHook;
import fenvafen.shared.timer.ITickable;
import fenvafen.shared.timer.ITicker;
import fenvafen.shared.timer.SimpleTicker;
import fenvafen.shared.timer.SystemTimer;

public class Game implements ITickHook, ITickable {
	protected final View _rootView = new View();
	private final MouseInput _screenMouseInput = new MouseInput();
	private final Color _bgCol = new Color(48);
	/**
	 * When true, level ticks and Back/Escape handling are skipped, while views keep updating.
	 */
	protected boolean _pause = false;
	/**
	 * Set only in the constructor when resuming; announced once at the one-second tick.
	 */
	private boolean _unlockNext = false;
	private boolean _hint = false;
	/**
	 * Null when the level has no story text or when resuming, and then isComplete reports the
	 * level's own state.
	 */
	private StoryView _beginStoryView;

	private final MouseInput _worldMouseInput;
	private final KeyboardInput _keyboardInput;
	private final WorldData _worldData;
	private final User _user;
	private Level _level;
	private PlayerBot _human;
	protected final Renderer _worldRenderer;
	protected final Renderer _screenRenderer;
	private ITicker _ticker;
	/**
	 * Level 0 is the menu: it gets a MenuUiView, and Back/Escape exits the app.
	 */
	private int _levelNo = 0;

	private final GdxKeyboardInput _keyboard;
	private final GdxMouseInput _worldMouse;
	private final GdxMouseInput _screenMouse;

	protected final WorldView _worldView;
	private MenuUiView _menuUiView;
	private final FadeView _fadeView;
	private GameUiView _gameUiView;

	public Game(MouseInput worldMouseInput, KeyboardInput keyboardInput, WorldData worldData, int levelNo, User user, boolean resume, Services services, boolean isFull) {
		_worldMouseInput = worldMouseInput;
		_keyboardInput = keyboardInput;
		_worldData = worldData;
		_levelNo = levelNo;
		_user = user;

		// Must run first: every step below reads _level, and this also creates _ticker.
		_generateLevel(isFull);

		_human = _level.getHuman();

		Cam cam = new TopDownCam(_level.getCenter());

		_worldRenderer = new Renderer(cam.getCamera());
		// UI is drawn with a fixed 480 by 800 virtual camera, so screen coordinates do not depend
		// on window size.
		_screenRenderer = new Renderer(new OrthographicCameraXZ(GameConstants.VirtualWidth, GameConstants.VirtualHeight));
		_keyboard = new GdxKeyboardInput(_keyboardInput);
		_worldMouse = new GdxMouseInput(_worldMouseInput, _worldRenderer.getCamera());
		_screenMouse = new GdxMouseInput(_screenMouseInput, _screenRenderer.getCamera());

		_worldView = new WorldView(_level, cam, _user);
		_rootView.addChild(_worldView);

		// Exactly one of _menuUiView and _gameUiView is created, so render() and postTick
		// null-check them.
		if (levelNo == 0) {
			_menuUiView = new MenuUiView(_user, _level, _screenMouseInput, services, isFull);
			_rootView.addChild(_menuUiView);
			_level.getGraph().update();
		}
		else {
			_gameUiView = new GameUiView();
			_rootView.addChild(_gameUiView);
		}

		_fadeView = new FadeView();
		_fadeView.setPos(0, 0, 0);
		// Scaled to 1.5 times the virtual area (720 by 1200), which is larger than the 480 by 800
		// screen.
		_fadeView.setScale(GameConstants.VirtualWidth * 1.5, 1, GameConstants.VirtualHeight * 1.5);
		_rootView.addChild(_fadeView);

		// A resumed level, rebuilt after failure, skips its story.
		if (!resume)
			_setupStoryViews();

		// With a story view, the fade-in waits until render() sees canShowGame.
		if (_beginStoryView == null)
			_fadeView.fadeIn();

		// Credit page demands a click to go back which is a bit special.
		if (_levelNo == 1000)
			_beginStoryView.allowClick();

		// Attempt counts drive help on resume. The 8th or 14th attempt queues a hint. On the 18th
		// attempt at the level just above topLevel, that level is marked complete with no stars if
		// it is below the cap. For example, with topLevel 5 on level 6, the full cap is 35 and the
		// demo cap is 16, so 6 passes both; level 16 in the demo would not unlock.
		if (resume && _level.isGame() && _user.getLevelScore(_levelNo) != null) {
			int attempts = _user.getLevelScore(_levelNo).attempts;

			if (attempts == 8 || attempts == 14)
				_hint = true;
			else if (attempts == 18 && _levelNo == _user.topLevel + 1) {
				if (_level.isFull())
					_unlockNext = _levelNo < GameConstants.TopAutoUnlockLevel;
				else
					_unlockNext = _levelNo < GameConstants.LevelsInDemo;

				if (_unlockNext) {
					_user.completeLevel(_levelNo, new HashSet<>());
					DataSerializer.saveUser(_user);
				}
			}
		}
	}

	public void dispose() {
		_worldRenderer.dispose();
		_screenRenderer.dispose();
		_rootView.dispose();
	}

	public Level getLevel() {
		return _level;
	}

	public int getLevelNo() {
		return _levelNo;
	}

	/**
	 * Input is polled before the tick so this tick sees fresh presses, and rendering comes after
	 * it so it uses the new tick and alpha.
	 */
	public void update() {
		_worldMouse.update();
		_screenMouse.update();
		_keyboard.update();

		Dbg.pt.start("tick");
		_ticker.step();
		Dbg.pt.stop();

		Dbg.pt.start("render");
		render();
		Dbg.pt.stop();
	}

	protected void render() {
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glClearColor(_bgCol.r, _bgCol.g, _bgCol.b, _bgCol.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		// View state is interpolated with the ticker's tick and alpha before the renderers draw.
		_rootView.render(_ticker.getTick(), _ticker.getAlpha());

		// The isFadingOut check keeps a leave-level fade-out from being turned back into a
		// fade-in.
		if (_beginStoryView != null && _beginStoryView.canShowGame() && !_fadeView.isFadingOut())
			_fadeView.fadeIn();

		// Draw order sets layering: world first, then UI, then the fade overlay, with any story
		// view on top.
		_worldRenderer.render(_worldView);

		if (_gameUiView != null)
			_screenRenderer.render(_gameUiView);

		if(_menuUiView != null)
			_screenRenderer.render(_menuUiView);

		_screenRenderer.render(_fadeView);

		if (_beginStoryView != null)
			_screenRenderer.render(_beginStoryView);
	}

	@Override
	public void preTick(int tick) {
	}

	@Override
	public boolean tick(int tick) {
		// Runs once, at tick 25, one second into the level.
		if (tick == TickVars.ticksPerSecond && _level.isGame() && _level.getHuman() != null) {
			if (_hint)
				_level.getHuman().pushChatEvent(ChatEvent.Hint);

			if (_unlockNext)
				_gameUiView.addInfo("The next level has been unlocked. Access it via the menu!");
		}

		_rootView.update(tick);

		if (!_pause)
			_level.tick(tick);

		_rootView.renderTick(tick);

		// The credits level completes itself once its story view is removable.
		if (_levelNo == 1000 && _beginStoryView.isRemovable() && !isComplete())
			_level.setComplete(tick, 0);

		// Back or Escape ends a level by marking it complete and dropping any story view; on the
		// menu it exits the app. While paused for the editor, Escape is the editor's.
		if (!_pause && (_keyboardInput.isPressed(Keys.BACK) || _keyboardInput.isPressed(Keys.ESCAPE))) {
			if (_levelNo > 0) {
				_level.setComplete(tick, 0);

				if (_beginStoryView != null)
					_beginStoryView.remove();
			}
			else
				Gdx.app.exit();
		}

		return true;
	}

	@Override
	public void postTick(int tick) {
		// Input is reset after each tick, so each press is seen by a single tick.
		_worldMouseInput.reset();
		_screenMouseInput.reset();
		_keyboardInput.reset();

		// At most one event is handled per tick.
		GameEvent event = _level.popGameEvent();

		if (event != null) {
			if (event == GameEvent.LevelStart) {
				if (_gameUiView != null && _beginStoryView == null && _level.isGame())
					_gameUiView.onLevelStart(_levelNo);
			}
			else if (event == GameEvent.LeaveLevel) {
				// Progress is saved only for a completed game level whose next level number is not
				// 0, the menu.
				if (_level.isGame() && _level.isComplete() && _level.getNextLevelNo() != 0) {
					_user.completeLevel(_levelNo, _human.getCollectedStars());
					DataSerializer.saveUser(_user);
				}

				if (_beginStoryView != null)
					_beginStoryView.fadeOut();

				_fadeView.fadeOut();
			}
			else if (event == GameEvent.Restart) {
				// The restart is recorded and saved before the fade-out.
				_user.updateLevel(_levelNo);
				DataSerializer.saveUser(_user);
				_fadeView.fadeOut();
			}
		}
	}

	public int getTick() {
		return _ticker.getTick();
	}

	/**
	 * The level is flagged as last when no data exists for _levelNo + 1.
	 */
	private void _generateLevel(boolean isFull) {
		LevelData level = _worldData.getLevel(_levelNo);

		Debug.assertion(level != null, "Could not find level data for id " + _levelNo);

		_level = new Level(
			level,
			_worldData.botTypes,
			_worldMouseInput,
			_keyboardInput,
			0,
			_worldData.getLevel(_levelNo + 1) == null,
			isFull
		);

		_ticker = new SimpleTicker(this, TickVars.ticksPerSecond, this, new SystemTimer());
	}

	private void _setupStoryViews() {
		// Uses 80% of the real screen width in pixels, not the virtual width; for example, 1080
		// gives 864.
		double width = 0.8 * Gdx.graphics.getWidth();

		if (_levelNo == 1000)
			_beginStoryView = new StoryView(_worldMouseInput, width, Texts.Credits);
		else if (_levelNo == 1)
			_beginStoryView = new StoryView(_worldMouseInput, width,
				Texts.Story1_1,
				Texts.Story1_2
			);
		else if (_levelNo == 11)
			_beginStoryView = new StoryView(_worldMouseInput, width, Texts.Story11);
		else if (_levelNo == 21)
			_beginStoryView = new StoryView(_worldMouseInput, width, Texts.Story21);
		else if (_levelNo == 31)
			_beginStoryView = new StoryView(_worldMouseInput, width, Texts.Story31);
		else if (_levelNo == 26)
			_beginStoryView = new StoryView(_worldMouseInput, width, Texts.Story26);
		else if (_levelNo == 100)
			_beginStoryView = new StoryView(_worldMouseInput, width, Texts.Story100_1, Texts.Story100_2);

		if (_beginStoryView != null) {
			// Given one renderTick before joining the view tree, so it has render state before its
			// first draw.
			_beginStoryView.renderTick(1);
			_beginStoryView.fadeIn();
			_rootView.addChild(_beginStoryView);
		}
	}

	public boolean isDone() {
		return _level.isDone();
	}

	/**
	 * Reports false while a story view is still showing, so the app does not advance past an
	 * unfinished story.
	 */
	public boolean isComplete() {
		if (_beginStoryView == null || _beginStoryView.isRemovable())
			return _level.isComplete();

		return false;
	}

	public boolean isFail() {
		return _level.isFail();
	}
}
