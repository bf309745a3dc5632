/*
 * Debug overlay for the editor: each frame it draws a one-unit grid over the level, a phone-sized
 * frame centered on the screen, then a simple shape per entity and a marker for the current
 * selection. Level-space shapes go through Dbg's world drawer and the frame through its screen
 * drawer. Visibility is taken from the editor's active flag once, when the view is built.
 */
package fenvafen.shadowess.client.editor;

import com.badlogic.gdx.Gdx;

import java.util.List;

import fenvafen.libgdx.view.View;
import fenvafen.shadowess.data.BlockData;
import fenvafen.shadowess.data.BotData;
import fenvafen.shadowess.data.EntityData;
import fenvafen.shadowess.data.ExitData;
import fenvafen.shadowess.data.PickupData;
import fenvafen.shadowess.data.WallData;
import fenvafen.shadowess.data.WaypointData;
import fenvafen.shadowess.debug.Dbg;
import fenvafen.shadowess.level.Level;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class EditorView extends View {

    /**
     * Portrait screen size in pixels used for the frame.
     */
    private static final Vec2Const PhoneOutline = new Vec2(480, 800);

    private final Level _level;
    private final Editor _editor;

    public EditorView(Editor editor) {
        
        _editor = editor;
        _level = editor.getLevel();
        setVisible(_editor.isActive());
    }

    @Override
    public void onDispose() {
       
    }

    @Override
    public void onRenderTick(int ticks) {
       
    }

    @Override
    public void onRender(int ticks, double partialTick) {
        
        _drawLevelOutlines();
        _drawPhoneOutlines();
        _drawLevel();
    }

    private void _drawLevelOutlines() {
       
        // The outer box covers the far edges; the loops draw lines at each whole unit from 0 up
        // to, but not including, the size.
        Dbg.worldGdx.drawBox(Vec2.Zero, _level.getSize(), 0xffffff70, 1);

        Vec2Const size = _level.getSize();

        Vec2 p0 = new Vec2(), p1 = new Vec2();
        for (int y = 0; y < size.y; y++)
            Dbg.worldGdx.drawLine(p0.set(0, y), p1.set(size.x, y), 0xffffff3f, 1);

        for (int x = 0; x < size.x; x++)
            Dbg.worldGdx.drawLine(p0.set(x, 0), p1.set(x, size.y), 0xffffff3f, 1);
    }

    private void _drawPhoneOutlines() {
       
        // Screen center minus half the outline is the top-left of a centered 480 by 800 rectangle;
        // on a 1080 by 1920 screen that is (300, 560), and the box inset by 10 pixels spans (310,
        // 570) to (770, 1350).
        Vec2 pos = getScreenSize().scaleSelf(.5);
        pos.subSelf(PhoneOutline.scale(.5));

        Dbg.screenGdx.drawBox(pos.add(10, 10), pos.add(PhoneOutline).sub(10, 10), 0x0000ff7f, 2);

    }

   
    private void _drawLevel()
    {
        // The type checks are separate ifs rather than else-ifs, so an entity matching several
        // types gets each shape.
        for( EntityData entity : _level.getLevelData().allEntities())
        {
            if(entity instanceof WallData)
            {
                WallData wall = (WallData)entity;
                Dbg.worldGdx.drawBox(wall.getBody().p1(), wall.getBody().p4(), 0x0000ffff, 1);
            }


            if(entity instanceof BotData)
            {
                BotData bot = (BotData)entity;

                // Bots are two circles, at full and half radius, in their type color.
                Dbg.worldGdx.drawCircle(bot.getPos(), bot.typeData.radius, bot.typeData.color, 1);
                Dbg.worldGdx.drawCircle(bot.getPos(), bot.typeData.radius * 0.5, bot.typeData.color, 1);
            }

            if(entity instanceof PickupData)
            {
                PickupData pickup = (PickupData)entity;
                Dbg.worldGdx.drawBox(pickup.getPos().sub(1, 1), pickup.getPos().add(1, 1), 0xffffffff, 1);
            }

            if(entity instanceof BlockData)
            {
                BlockData block = (BlockData)entity;
                Dbg.worldGdx.drawCircle(block.getPos(), block.radius, 0x454010ff, 1);
            }

            if(entity instanceof ExitData)
            {
                ExitData exit = (ExitData)entity;
                Dbg.worldGdx.drawCircle(exit.getPos(), 1.5, 0x00ff00ff, 1);
            }

            if(entity instanceof WaypointData)
            {
                WaypointData wp = (WaypointData)entity;
                Dbg.worldGdx.drawCircle(wp.getPos(), 1, 0x00ffffff, 1);
            }
        }

        EntityData selected = _editor.getSelected();
        if(selected != null)
        {
            // Selection ring of radius 2 drawn over the entity's own shape.
            Dbg.worldGdx.drawCircle(selected.getPos(), 2, 0xffffffff, 1);

            if(selected instanceof BotData)
            {
                BotData bot = (BotData)selected;

                List<Vec2> wps = bot.getWps();
                // Each waypoint is joined to the next; the last has no successor, so n waypoints
                // give n - 1 segments and a single one draws nothing.
                for(int i = 0; i < wps.size(); i++)
                {
                    Vec2Const wpPos = wps.get(i);
                    if(i < wps.size() - 1)
                    {
                        Vec2Const next = wps.get(i + 1);
                        Dbg.worldGdx.drawLine(wpPos, next, 0xffff00ff, 1);
                    }
                }
            }
        }
    }

    private Vec2 getScreenSize() {
       
        return new Vec2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }
}
