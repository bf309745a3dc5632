/*
 * Runs the game in debug mode. A static block installs a dummy performance timer in both shared
 * hooks before any instance exists. create starts at level 0, turns ambient music off and writes
 * the world data to a JSON file. Each frame it clears the pause flag, may print timing text, and
 * handles keys that rebuild the game on another level, always as a DebugGame.
 */
package fenvafen.shadowess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import fenvafen.shadowess.client.sound.Sounds;
import fenvafen.shadowess.data.DataSerializer;
import fenvafen.shadowess.debug.Dbg;
import fenvafen.shadowess.service.Services;
import fenvafen.shared.debug.Debug;
import fenvafen.shared.debug.DummyPerformanceTimer;
import fenvafen.shared.debug.PerformanceTimer;

public class DebugShadowessApp extends ShadowessGame
{
	static {
		Debug.pt = Dbg.pt = new DummyPerformanceTimer();
	}
	private int _lastTick = 0;

	public DebugShadowessApp(Services services)
	{
		super(services);
	}

	@Override
	public void create()
	{
		// Set before super.create() runs.
		_levelNo = 0;
		super.create();

		Sounds.obj.AmbientMusic.setEnabled(false);
		DataSerializer.saveWorldData(_worldData, "save/debug/trans.json");
	}

	@Override
	public void render()
	{
		_paused = false;
		super.render();

		// Prints at most once per tick that is a multiple of 150, e.g. tick 300; _lastTick keeps
		// frames that share a tick from printing again.
		if (_game.getTick() % 150 == 0 && _game.getTick() != _lastTick && Dbg.pt instanceof PerformanceTimer) {
			System.out.println(Dbg.pt.getText());
			Dbg.pt.reset();
		}
		_lastTick = _game.getTick();

		if (Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_ADD)) {		// +
			// Forward steps go to the number the level reports and rebuild without resuming,
			// unlike the backward step.
			_levelNo = _game.getLevel().getNextLevelNo();
			_createGame(false);
		}
		if (Gdx.input.isKeyJustPressed(Input.Keys.MINUS)) {
			// Clamped at 1, so from level 0 or 1 minus targets level 1 when it exists.
			int previous = Math.max(1, _levelNo - 1);
			if (_worldData.getLevel(previous) != null) {
				_levelNo = previous;
				_createGame(true);
			}
		}
	}

	@Override
	protected Game newGame(boolean resume)
	{
		return new DebugGame(_mouseInput, _keyboardInput, _worldData, _levelNo, _user, resume, _services, _isFull);
	}
}
