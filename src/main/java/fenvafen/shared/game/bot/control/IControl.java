/*
 * Contract for a per-tick bot control that also reports a position and an entity.
 */
package fenvafen.shared.game.bot.control;

import fenvafen.shared.entity.IEntity;
import fenvafen.shared.math.Vec2Const;

public interface IControl {

    void tick(int ticks);
    Vec2Const getPos();
    IEntity getEntity();
}
