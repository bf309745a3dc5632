/*
 * In-level editor driven once per tick by mouse and keyboard: a mouse press picks the entity under
 * the cursor, and while something is selected it follows drags, arrow-key nudges and hotkeys that
 * move, resize, copy or delete it. New entities are created at the level center and appended
 * straight to the level data's entity list. The whole world is saved on S, and to an automatic
 * debug file on every mouse press. The selection and its grab offset are the state shared by tick,
 * _updateSelected and _release, and EditorView reads the selection to highlight it.
 */
package fenvafen.shadowess.client.editor;

import com.badlogic.gdx.Input;

import fenvafen.shadowess.data.BlockData;
import fenvafen.shadowess.data.BotData;
import fenvafen.shadowess.data.BotTypeData;
import fenvafen.shadowess.data.DataSerializer;
import fenvafen.shadowess.data.EntityData;
import fenvafen.shadowess.data.LevelData;
import fenvafen.shadowess.data.PickupData;
import fenvafen.shadowess.data.WallData;
import fenvafen.shadowess.data.WaypointData;
import fenvafen.shadowess.data.WorldData;
import fenvafen.shadowess.level.Level;
import fenvafen.shared.graph.Node;
import fenvafen.shared.graph.SimpleEdgeEvaluator;
import fenvafen.shared.input.KeyboardInput;
import fenvafen.shared.input.MouseInput;
import fenvafen.shared.math.Vec2;

public class Editor {

    private boolean _active;

    /**
     * Cursor position minus entity position at the moment of picking, so a drag keeps the grab
     * point under the cursor instead of jumping the entity's center to it.
     */
    private Vec2 _selectOffset;
    private EntityData _selected;

    private final Level _level;
    private final WorldData _worldData;
    private final LevelData _levelData;
    private final KeyboardInput _keyboard;
    private final MouseInput _mouse;
    /**
     * Passed to the graph's closest-node search when a dragged waypoint is released.
     */
    private final SimpleEdgeEvaluator _edgeEval = new SimpleEdgeEvaluator(1);

    public Editor(WorldData world, Level level)
    {
        _worldData = world;
        _level = level;
        _levelData = level.getLevelData();
        _keyboard = level.getKeyboardInput();
        _mouse = level.getMouseInput();
    }

    public void toggleActive()
    {
        _active = !_active;
    }

    public boolean isActive() { return _active; }

    public Level getLevel() { return _level; }

    public EntityData getSelected() { return _selected; }

    /**
     * Selection edits run before the creation hotkeys, so W adds a waypoint to a selected bot
     * inside _updateSelected and only adds a wall when nothing is selected.
     */
    public void tick(int ticks)
    {
        if( _mouse.isPressed() )
        {
            // A press on empty space yields null and so clears the selection.
            _selected = _levelData.getEntity(_mouse.getPos());
            if(_selected != null)
                _selectOffset = _mouse.getPos().sub(_selected.getPos());

            // Runs on every press, whether or not an entity was picked.
            DataSerializer.saveWorldData(_worldData, "save/debug/shadowess_auto.json");
        }

        if(_selected != null)
            _updateSelected(_selected);

        if( _keyboard.isPressed(Input.Keys.S))
            DataSerializer.saveWorldData(_worldData);

        if (_keyboard.isPressed(Input.Keys.R))
            _level.restart();

        if(_keyboard.isPressed(Input.Keys.P))
        {
            // Pickups are placed at the level center and told apart only by their name string.
            PickupData coin = new PickupData("coin", _level.getCenter());
            _levelData.entities.add(coin);
        }

        if(_keyboard.isPressed(Input.Keys.O))
        {
            PickupData pebble = new PickupData("pebble", _level.getCenter());
            _levelData.entities.add(pebble);
        }

        if(_keyboard.isPressed(Input.Keys.K))
        {
            PickupData key = new PickupData("key", _level.getCenter());
            _levelData.entities.add(key);
        }

        if(_keyboard.isPressed(Input.Keys.W) && (_selected == null))
        {
            WallData wall = new WallData(_level.getCenter(), new Vec2(1, 1));
            _levelData.entities.add(wall);
        }

        if(_keyboard.isPressed(Input.Keys.B))
        {
            BlockData block = new BlockData(_level.getCenter(), 1);
            _levelData.entities.add(block);
        }
    }

    /**
     * Holding either shift key switches from moving to resizing; the copy, centering, delete,
     * deselect and waypoint keys below work in both modes.
     */
    private void _updateSelected(EntityData selected)
    {
        boolean scale = _keyboard.isDown(Input.Keys.SHIFT_LEFT) || _keyboard.isDown(Input.Keys.SHIFT_RIGHT);
        if(scale)
        {
            if(_selected instanceof WallData)
            {
                WallData wall = (WallData)_selected;
                _keyMod(wall.size);
                if(_mouse.isDown())
                {
                    // Size is the full extent, so it is twice the absolute cursor offset from the
                    // center: a cursor 3 right and 2 up of the center gives a 6 by 4 wall, then
                    // truncated to integers.
                    Vec2 size = _mouse.getPos().sub(_selected.getPos()).scale(2);
                    size.absSelf();
                    _snap(wall.size.set(size));
                }

                // Keeps walls at least one unit on each axis, including after arrow-key shrinking.
                wall.size.maxSelf(1, 1);
            }
            else if(_selected instanceof BlockData)
            {
                BlockData block = (BlockData)_selected;
                if(_mouse.isDown())
                {
                    Vec2 size = _mouse.getPos().sub(_selected.getPos()).scale(2);
                    size.absSelf();
                    // Rounded up from the length of twice the offset: an offset of (3, 4) gives
                    // (6, 8), length 10, radius 10.
                    block.radius = Math.ceil(size.length());
                }
            }
        }
        else
        {
            if(_mouse.isDown())
            {
                // Subtracting the grab offset keeps the entity where it was relative to the cursor
                // when picked.
                Vec2 pos = _mouse.getPos().sub(_selectOffset);
                _snap(_selected.modPos().set(pos));

            }
            // Only waypoints react to release; see _release.
            if( _mouse.isReleased())
            {
                _release(_selected);
            }
            _keyMod(_selected.modPos());
        }


        if(_keyboard.isPressed(Input.Keys.C))
        {
            // For bots the copy's typeData is set to the same object as the original's; the copy
            // is shifted by (1, 1) so it does not sit exactly on top.
            EntityData copy = _selected.clone();
            if(_selected instanceof BotData)
            {
                BotData bot = (BotData)copy;
                bot.typeData = ((BotData)_selected).typeData;
            }
            copy.modPos().addSelf(1, 1);
            _levelData.entities.add(copy);
        }

        if(_keyboard.isPressed(Input.Keys.V))
        {
            // Centers on the level's width, keeping y; H does the same for the height.
            _snap(_selected.modPos().set(_levelData.size.x * 0.5, _selected.getPos().y));
        }

        if(_keyboard.isPressed(Input.Keys.H))
        {
            _snap(_selected.modPos().set(_selected.getPos().x, _levelData.size.y * 0.5));
        }

        if(_keyboard.isPressed(Input.Keys.DEL))
        {
            // Clearing the selection afterwards stops the later steps, such as W, from acting on
            // the deleted entity.
            _levelData.delete(_selected);
            _selected = null;
        }

        if(_keyboard.isPressed(Input.Keys.ESCAPE))
        {
            _selected = null;
        }

        if(_keyboard.isPressed(Input.Keys.W))
        {
            addWaypoint();
        }
    }

    /**
     * A dropped waypoint takes the exact position of the graph node closest to where it was
     * released.
     */
    private void _release(EntityData selected)
    {
        if(selected instanceof WaypointData)
        {
            Node node = _level.getGraph().getClosestNode(selected.getPos(), _edgeEval);
            selected.modPos().set(node.getPos());
        }
    }

    /**
     * Each arrow key pressed this tick moves the vector one unit, with up decreasing y and down
     * increasing it; the final snap truncates fractions even when no key is pressed.
     */
    private void _keyMod(Vec2 pos)
    {
        
        if(_keyboard.isPressed(Input.Keys.LEFT))
            pos.addSelf(-1, 0);
        if(_keyboard.isPressed(Input.Keys.RIGHT))
            pos.addSelf(1, 0);

        if(_keyboard.isPressed(Input.Keys.UP))
            pos.addSelf(0, -1);
        if(_keyboard.isPressed(Input.Keys.DOWN))
            pos.addSelf(0, 1);

        _snap(pos);
    }

    /**
     * Truncates both components toward zero in place and returns the same vector for chaining: 2.7
     * becomes 2 and -2.7 becomes -2.
     */
    private Vec2 _snap(Vec2 vec)
    {
        return vec.set((int) vec.x, (int) vec.y);
    }

    public WorldData getWorldData()
    {
        return _worldData;
    }

    /**
     * Looks the type up by name in the world data and places the new bot at the level center.
     */
    public void addBot(String typeName)
    {
        BotTypeData type = _worldData.getBotType(typeName);
        BotData bot = new BotData(type, _level.getCenter());
        _levelData.entities.add(bot);
    }

    /**
     * Does nothing unless the selection is a bot; the new waypoint starts at the level center and
     * is appended, so it becomes the last point of the waypoint line EditorView draws.
     */
    public void addWaypoint()
    {
        if( _selected instanceof BotData)
        {
            BotData bot = (BotData)_selected;
            WaypointData wp = new WaypointData(_level.getCenter());
            bot.waypoints.add(wp);
        }
    }

}
