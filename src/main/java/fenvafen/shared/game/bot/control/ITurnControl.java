/*
 * Turn control contract: a wanted facing direction, a turn rate in degrees per tick, and an
 * alignment check.
 */
package fenvafen.shared.game.bot.control;

import fenvafen.shared.math.Vec2Const;

public interface ITurnControl extends IControl {

    Vec2Const getWantedDir();
    void setWantedDir(Vec2Const dir);
    double getDegreesPerTick();
    void setDegreesPerTick(double degreesPerTick);
    boolean isAligned();

}
