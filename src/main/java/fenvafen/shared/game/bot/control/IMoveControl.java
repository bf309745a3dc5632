/*
 * Move control contract: a target position, an arrival check, and speed and acceleration
 * multipliers.
 */
package fenvafen.shared.game.bot.control;

import fenvafen.shared.math.Vec2Const;

public interface IMoveControl extends IControl {

    Vec2Const getWantedPosition();
    void setWantedPosition(Vec2Const pos);
    boolean hasReached();
    void setSpeedMul(double speedMul);
    void setAccelerationMul(double accelerationMul);

}
