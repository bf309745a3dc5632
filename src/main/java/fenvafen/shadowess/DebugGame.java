/*
 * Extends the game with debug tooling: an FPS label on the screen, a level editor view, and
 * toggleable physics, graph, spatial-hash and per-bot navigation overlays in the world. It
 * installs debug shape renderers into the shared Dbg and Debug hooks and flushes them each frame
 * after the base update. Each tick the game pauses while the editor is active, and hotkeys switch
 * the editor and overlays and save screenshots. dispose releases the two debug renderers after the
 * base game.
 */
package fenvafen.shadowess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.ScreenUtils;

import fenvafen.libgdx.util.GdxDebugRenderer;
import fenvafen.libgdx.util.PixmapUtil;
import fenvafen.libgdx.view.View;
import fenvafen.shadowess.client.TextView;
import fenvafen.shadowess.client.debug.ColorSetter;
import fenvafen.shadowess.client.debug.DebugView;
import fenvafen.shadowess.client.debug.GraphView;
import fenvafen.shadowess.client.debug.NavigationView;
import fenvafen.shadowess.client.debug.PhysicsView;
import fenvafen.shadowess.client.debug.SpatialHashView;
import fenvafen.shadowess.client.editor.Editor;
import fenvafen.shadowess.client.editor.EditorView;
import fenvafen.shadowess.client.ui.Fonts;
import fenvafen.shadowess.data.WorldData;
import fenvafen.shadowess.debug.Dbg;
import fenvafen.shadowess.player.User;
import fenvafen.shadowess.service.Services;
import fenvafen.shared.debug.Debug;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.game.bot.DynamicBot;
import fenvafen.shared.input.KeyboardInput;
import fenvafen.shared.input.MouseInput;

public class DebugGame extends Game
{
	/**
	 * Static, so screenshot numbering keeps rising across games created in the same process.
	 */
	private static int _screenshotCounter = 1;

	private final KeyboardInput _keyboard;
	private final ColorSetter _colorSetter;
	private final Editor _editor;
	private final EditorView _editorView;
	private final PhysicsView _physicsView;
	private final GraphView _graphView;
	private final SpatialHashView _spatialHashView;
	private final TextView _fpsView = new TextView(Fonts.obj.Chat, -1);

	public DebugGame(MouseInput mouse, KeyboardInput keyboard, WorldData worldData, int levelNo, User user, boolean resume, Services services, boolean isFull)
	{
		super(mouse, keyboard, worldData, levelNo, user, resume, services, isFull);
		_keyboard = keyboard;

		_editor = new Editor(worldData, getLevel());
		_colorSetter = new ColorSetter(_keyboard);

		_fpsView.setPos(-240, 0, -400);
		_rootView.addChild(_fpsView);

		_editorView = new EditorView(_editor);
		_worldView.addChild(_editorView);

		Dbg.screenGdx = new GdxDebugRenderer();
		// The world renderer takes the world camera, so shapes sent through the shared Debug hook
		// are drawn in world coordinates.
		Debug.renderer = Dbg.worldGdx = new GdxDebugRenderer(_worldRenderer.getCamera());

		_physicsView = new PhysicsView(getLevel().getPhysicsEngine());
		_graphView = new GraphView(getLevel().getGraph());
		_spatialHashView = new SpatialHashView(getLevel());

		_worldView.addChild(_physicsView);
		_worldView.addChild(_graphView);
		_worldView.addChild(_spatialHashView);

		// Navigation overlays are made once, only for bots present when the game is built.
		for (IEntity entity : getLevel().getEntities())
			if (entity instanceof DynamicBot)
				_worldView.addChild(new NavigationView(((DynamicBot)entity).getNavigation()));
	}

	@Override
	public void dispose() {
		super.dispose();
		Dbg.screenGdx.dispose();
		Dbg.worldGdx.dispose();
	}

	@Override
	public void update() {
		super.update();

		// The FPS text is refreshed and drawn every frame.
		_screenRenderer.render(_fpsView.setText(Integer.toString(Gdx.graphics.getFramesPerSecond())));

		// Timed sections appear under these names in the performance timer output.
		Dbg.pt.start("world debug render");
		Dbg.worldGdx.render();
		Dbg.pt.stop();

		Dbg.pt.start("screen debug render");
		Dbg.screenGdx.render();
		Dbg.pt.stop();
	}

	@Override
	public boolean tick(int tick) {
		// The pause flag is set and the editor ticked before the base tick, so the game stays
		// still on the same tick the editor is active.
		_pause = _editor.isActive();

		if (_editor.isActive())
			_editor.tick(tick);

		super.tick(tick);

		// F10 is read from the level's keyboard input; the other hotkeys use the game's keyboard.
		if (getLevel().getKeyboardInput().isPressed(Input.Keys.F10)) {
			_editor.toggleActive();
			_editorView.setVisible(_editor.isActive());
		}

		if (_keyboard.isPressed(Input.Keys.NUM_1))
			_graphView.toggle();
		if (_keyboard.isPressed(Input.Keys.NUM_2)) {
			// Key 2 toggles every navigation overlay under the world view together.
			for (View v : _worldView.getChildren())
				if (v instanceof NavigationView)
					((DebugView)v).toggle();
		}

		if (_keyboard.isPressed(Input.Keys.NUM_3))
			_physicsView.toggle();

		if (_keyboard.isPressed(Input.Keys.NUM_4))
			_spatialHashView.toggle();

		_colorSetter.update(_worldView);

		if (_keyboard.isPressed(Input.Keys.SPACE)) {
			// The captured frame is flipped vertically before writing, and the unflipped pixmap is
			// freed at once.
			final Pixmap pm = ScreenUtils.getFrameBufferPixmap(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			final Pixmap pm2 = PixmapUtil.flipY(pm);
			pm.dispose();
			FileHandle handle;
			// Existing names are skipped and the counter rises on each try, e.g. if screenshots 1
			// and 2 exist, 3 is written and the next try starts at 4.
			do {
				handle = new FileHandle("save/screenshot/screenshot_" + (_screenshotCounter++) + ".png");
			} while (handle.exists());
			PixmapIO.writePNG(handle, pm2);
			pm2.dispose();
			System.out.println("took screenshot");
		}

		return true;
	}
}
