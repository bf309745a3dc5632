/*
 * Application entry point. create() sets up shared asset singletons, loads world and user data,
 * and starts at level 0, the menu. Each frame, render() checks purchase state once billing is
 * available, updates the current Game and the audio, and then swaps in a new Game when the level
 * ends. pause() and resume() stop and restart all of this.
 */
package fenvafen.shadowess;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.shadowess.client.GameMeshes;
import fenvafen.shadowess.client.light.Textures;
import fenvafen.shadowess.client.sound.AmbientMixer;
import fenvafen.shadowess.client.sound.Sounds;
import fenvafen.shadowess.client.ui.Fonts;
import fenvafen.shadowess.data.DataSerializer;
import fenvafen.shadowess.data.WorldData;
import fenvafen.shadowess.debug.Dbg;
import fenvafen.shadowess.player.User;
import fenvafen.shadowess.service.Services;
import fenvafen.shared.debug.Debug;
import fenvafen.shared.debug.DummyPerformanceTimer;
import fenvafen.shared.input.KeyboardInput;
import fenvafen.shared.input.MouseInput;

public class ShadowessGame extends ApplicationAdapter {
	protected final MouseInput _mouseInput = new MouseInput();
	protected final KeyboardInput _keyboardInput = new KeyboardInput();
	protected Game _game;
	protected User _user;
	protected WorldData _worldData;
	private final AmbientMixer _musicMixer = new AmbientMixer();

	protected int _levelNo = 0;
	protected boolean _paused = false;
	protected boolean _isFull = false;
	private boolean _restartLevel = false;
	private boolean _hasCheckedFull = false;
	protected final Services _services;

	static {
		// One performance timer is shared by Dbg and Debug, set when the class loads.
		Dbg.pt = new DummyPerformanceTimer();
		Debug.pt = Dbg.pt;
	}

	public ShadowessGame(Services services) {
		_services = services;
	}

	@Override
	public void create() {
		Textures.obj = new Textures();
		Meshes.obj = new Meshes();
		GameMeshes.obj = new GameMeshes();
		Fonts.obj = new Fonts();
		Sounds.obj = new Sounds();
		_worldData = DataSerializer.loadWorld(GameConstants.WorldFile);
		_user = DataSerializer.loadUser();

		if (DataSerializer.hasValidKey())
			_isFull = true;

		_createGame(false);
	}

	@Override
	public void render() {
		if (_paused)
			return;

		_checkIfFullVersion();

		Debug.pt.start("update");
		_game.update();

		Dbg.pt.start("sounds");
		Sounds.obj.sounds.update(System.currentTimeMillis());
		Sounds.obj.music.update(System.currentTimeMillis());
		_musicMixer.update();
		Dbg.pt.stop();

		// Completion moves to the level's next number. Failure, or a pending unlock restart,
		// rebuilds the same level with resume set, which skips its story and applies the
		// attempt-based hint and unlock.
		if (_game.isDone() && _game.isComplete()) {
			_levelNo = _game.getLevel().getNextLevelNo();
			_createGame(false);
		}
		else if ((_game.isDone() && _game.isFail()) || _restartLevel) {
			_createGame(true);
		}

		Dbg.pt.stop();
	}

	@Override
	public void pause() {
		_paused = true;
	}

	@Override
	public void resume() {
		_paused = false;
	}

	@Override
	public void dispose() {
		if (_game != null) {
			_game.dispose();
			_game = null;
		}

		Textures.obj.dispose();
		Textures.obj = null;

		Meshes.obj.dispose();
		Meshes.obj = null;

		GameMeshes.obj.dispose();
		GameMeshes.obj = null;

		Fonts.obj.dispose();
		Fonts.obj = null;

		Sounds.obj.dispose();
		Sounds.obj = null;
	}

	/**
	 * Acts only the first time. It flags a restart so the next frame rebuilds the current level
	 * with _isFull set.
	 */
	public void unlock() {
		if (!_isFull) {
			_isFull = true;
			_restartLevel = true;
			DataSerializer.unlock();
		}
	}

	protected void _createGame(boolean resume) {
		if (_game != null)
			_game.dispose();

		// Input is cleared so no press carries over into the new Game.
		_keyboardInput.reset();
		_mouseInput.reset();

		// Back is caught only outside the menu.
		Gdx.input.setCatchBackKey(_levelNo > 0);

		_game = newGame(resume);
		_restartLevel = false;
	}

	protected Game newGame(boolean resume) {
		return new Game(_mouseInput, _keyboardInput, _worldData, _levelNo, _user, resume, _services, _isFull);
	}
	
	/**
	 * Checks billing only once, on the first frame the service is available.
	 */
	private void _checkIfFullVersion() {
		if (!_isFull && !_hasCheckedFull) {
			if (_services.billingService.isAvailable()) {
				_hasCheckedFull = true;

				if (_services.billingService.hasPurchasedFull())
					unlock();
			}
		}
	}
}
