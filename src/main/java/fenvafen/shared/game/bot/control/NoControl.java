/*
 * A control whose tick does nothing and whose position and entity queries both return null.
 */
package fenvafen.shared.game.bot.control;

import fenvafen.shared.entity.IEntity;
import fenvafen.shared.math.Vec2Const;

public class NoControl implements IControl {

    @Override
    public void tick(int ticks) { }

    @Override
    public Vec2Const getPos() {
        return null;
    }

    @Override
    public IEntity getEntity() {
        return null;
    }
}
