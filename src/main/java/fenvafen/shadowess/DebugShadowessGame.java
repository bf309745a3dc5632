/*
 * Sets shared hooks to a dummy performance timer before any instance exists, writes the world data
 * to a JSON file after normal creation, and clears the pause flag every frame. Each frame may
 * print and reset the timer text, and the plus and minus keys rebuild the game, resuming, on a
 * neighbouring level number. Every game it creates is a DebugGame.
 */
package fenvafen.shadowess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import fenvafen.shadowess.data.DataSerializer;
import fenvafen.shadowess.debug.Dbg;
import fenvafen.shadowess.service.Services;
import fenvafen.shared.debug.Debug;
import fenvafen.shared.debug.DummyPerformanceTimer;
import fenvafen.shared.debug.PerformanceTimer;

/**
 * Debug game that steps through levels by number, to the levels that the world holds.
 */
public class DebugShadowessGame extends ShadowessGame
{
	static {
		// Runs once when the class loads, so both hooks share one timer object.
		Debug.pt = Dbg.pt = new DummyPerformanceTimer();
	}
	private int _lastTick = 0;

	public DebugShadowessGame(Services services)
	{
		super(services);
	}

	@Override
	public void create()
	{
		super.create();

		DataSerializer.saveWorldData(_worldData, "save/debug/trans.json");
	}

	@Override
	public void render()
	{
		_paused = false;
		super.render();

		// Prints at most once per tick that is a multiple of 150; the _lastTick guard skips later
		// frames on the same tick.
		if (_game.getTick() % 150 == 0 && _game.getTick() != _lastTick && Dbg.pt instanceof PerformanceTimer) {
			System.out.println(Dbg.pt.getText());
			Dbg.pt.reset();
		}

		_lastTick = _game.getTick();

		if (Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_ADD)) {		// +
			// Stays on the level when the world has no level numbered one higher.
			if (_worldData.getLevel(_levelNo + 1) != null) {
				_levelNo++;
				_createGame(true);
			}
		}

		if (Gdx.input.isKeyJustPressed(Input.Keys.MINUS)) {
			// Clamped at 1, so from level 1 the key reloads level 1, e.g. 1 − 1 = 0 becomes 1.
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
		// Both level switches build the new game through this method.
		return new DebugGame(_mouseInput, _keyboardInput, _worldData, _levelNo, _user, resume, _services, _isFull);
	}
}
