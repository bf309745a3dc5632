/*
 * The root view of a level holds the background, the walls and one child view per level entity.
 * Entity views are created lazily: each render tick scans the level's entities and builds a view
 * for any entity not yet recorded in _addedEntities. Entities added to the level mid-game
 * therefore get a view on the next tick. Rendering itself is delegated to the player camera.
 */
package fenvafen.shadowess.client;

import java.util.HashSet;
import java.util.Set;

import fenvafen.libgdx.view.View;
import fenvafen.shadowess.client.background.BackgroundView;
import fenvafen.shadowess.client.camera.Cam;
import fenvafen.shadowess.client.entity.BlockView;
import fenvafen.shadowess.client.entity.CoinView;
import fenvafen.shadowess.client.entity.ConeEnemyView;
import fenvafen.shadowess.client.entity.DroneView;
import fenvafen.shadowess.client.entity.EntityView;
import fenvafen.shadowess.client.entity.ExitView;
import fenvafen.shadowess.client.entity.KeyView;
import fenvafen.shadowess.client.entity.MenuExitView;
import fenvafen.shadowess.client.entity.OwlView;
import fenvafen.shadowess.client.entity.PebbleItemView;
import fenvafen.shadowess.client.entity.PebbleView;
import fenvafen.shadowess.client.entity.PlayerView;
import fenvafen.shadowess.client.entity.WallsView;
import fenvafen.shadowess.entity.bot.EnemyBot;
import fenvafen.shadowess.entity.bot.PlayerBot;
import fenvafen.shadowess.entity.pickup.CoinPickup;
import fenvafen.shadowess.entity.pickup.KeyPickup;
import fenvafen.shadowess.entity.pickup.PebblePickup;
import fenvafen.shadowess.entity.wall.Block;
import fenvafen.shadowess.entity.wall.Exit;
import fenvafen.shadowess.entity.wall.MenuExit;
import fenvafen.shadowess.entity.weapon.Pebble;
import fenvafen.shadowess.level.Level;
import fenvafen.shadowess.player.User;
import fenvafen.shared.entity.IEntity;

public class WorldView extends View
{
    /**
     * Entities that already have a view; filled only from views that are EntityView instances.
     */
    private final Set<IEntity> _addedEntities = new HashSet<IEntity>();

    private Level _level;
    private final User _user;
    private Cam _playerCam;

    public WorldView(Level level, Cam playerCamera, User user)
    {
        _level = level;
        _playerCam = playerCamera;
        _user = user;

        addChild(new BackgroundView(_level));

        // The walls view is skipped when the level has no walls.
        if(_level.getWalls().iterator().hasNext())
            addChild(new WallsView(_level.getWalls(), _level.getLevelNo()));
    }

    @Override
    public void onRenderTick(int worldTime)
    {
        // Scans the whole entity list every tick; the set lookup stops an existing entity from
        // getting a second view.
        for(IEntity e : _level.getEntities())
        {
            if(!_addedEntities.contains(e))
                _addEntity(e);
        }
    }

    @Override
    public void onRender(int worldTime, double alpha)
    {
        // alpha is passed unchanged to the camera, which renders the world for this frame.
        _playerCam.render(worldTime, alpha);
    }

    /**
     * The entity's type decides its view; an entity matching no branch gets no view and is tested
     * again on every later tick.
     */
    protected void _addEntity(IEntity entity)
    {
        if(entity instanceof EnemyBot)
        {
            EnemyBot bot = (EnemyBot)entity;
            // Field of view picks the enemy's look: exactly 360 gives an owl, above 180 a cone
            // enemy, otherwise a drone. For example, fov 270 gives ConeEnemyView and fov 90 gives
            // DroneView.
            if(bot.getData().fov == 360)
                _addView(new OwlView(bot));
            else if(bot.getData().fov > 180)
                _addView(new ConeEnemyView(bot));
            else
                _addView(new DroneView(bot));
        }
        else if(entity instanceof PlayerBot)
        {
            PlayerBot bot = ((PlayerBot)entity);
            _addView(new PlayerView(bot));
        }
        else if(entity instanceof KeyPickup)
        {
            _addView(new KeyView((KeyPickup)entity));
        }
        else if(entity instanceof Block)
        {
            _addView(new BlockView((Block)entity));
        }
        else if(entity instanceof Exit)
        {
            // MenuExit is tested inside the Exit branch, so it gets a MenuExitView, which also
            // needs the user, instead of a plain ExitView.
            if(entity instanceof MenuExit)
                _addView(new MenuExitView((MenuExit)entity, _user));
            else
                _addView(new ExitView((Exit)entity));
        }
        else if(entity instanceof Pebble)
        {
            _addView(new PebbleView((Pebble)entity));
        }
        else if(entity instanceof PebblePickup)
        {
            _addView(new PebbleItemView((PebblePickup)entity));
        }
        else if(entity instanceof CoinPickup)
        {
            _addView(new CoinView((CoinPickup)entity));
        }
    }

    private void _addView(View view)
    {
        addChild(view);
        // Only EntityView children are recorded; the background and walls views are added with
        // addChild directly and never enter the set.
        if(view instanceof EntityView)
            _addedEntities.add(((EntityView)view).getEntity());
    }
}
