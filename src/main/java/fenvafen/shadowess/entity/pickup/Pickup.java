/*
 * Base for collectable items that drift toward the human player. Each tick, if the player is
 * within 5 units (squared distance below 25), a MoveControl is aimed at the player; otherwise it
 * is aimed at the pickup's own position. Contacts are resolved only against walls.
 */
package fenvafen.shadowess.entity.pickup;

import fenvafen.shadowess.entity.bot.PlayerBot;
import fenvafen.shadowess.entity.wall.Wall;
import fenvafen.shadowess.level.Level;
import fenvafen.shared.game.bot.control.MoveControl;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.IBody2;
import fenvafen.shared.physics.entity.IPhysicsEntity;
import fenvafen.shared.physics.entity.PhysicsEntity;

public class Pickup extends PhysicsEntity
{
    private final Level _level;
    private final MoveControl _ctl;

    public Pickup(Level level, IBody2 body)
    {
        super(body, 1, 0.5, false, "pickup");
        _level = level;
        _ctl = new MoveControl(this, 0.8, 0.25);
    }

    @Override
    public boolean shouldResolveContact(IPhysicsEntity other)
    {
        return other instanceof Wall;
    }

    @Override
    public void tick(int ticks)
    {
        PlayerBot player = _level.getHuman();
        // With no human player in the level, the MoveControl is not ticked at all.
        if (player != null)
        {
            Vec2Const playerPos = player.getPos();
            Vec2Const myPos = getPos();
            if (myPos.distanceSqr(playerPos) < 5 * 5)
            {
                _ctl.setWantedPosition(playerPos);
            }
            else
            {
                _ctl.setWantedPosition(myPos);
            }
            _ctl.tick(ticks);
        }
    }
}
