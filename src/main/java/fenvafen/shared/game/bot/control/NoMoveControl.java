/*
 * A move control that never moves its entity. tick and all setters do nothing, and the wanted
 * position is read from the entity on each call. hasReached always returns true, so a caller
 * waiting for arrival goes on at once.
 */
package fenvafen.shared.game.bot.control;

import fenvafen.shared.entity.IEntity;
import fenvafen.shared.math.Vec2Const;

public class NoMoveControl implements IMoveControl {

    private final IEntity _entity;

    public NoMoveControl(IEntity entity) {
        _entity = entity;
    }


    @Override
    public void setSpeedMul(double speedMul) {

    }

    @Override
    public Vec2Const getWantedPosition() {
        return _entity.getPos();
    }

    @Override
    public void setWantedPosition(Vec2Const pos) {

    }

    @Override
    public void setAccelerationMul(double accelerationMul) {

    }

    @Override
    public boolean hasReached() {
        return true;
    }

    @Override
    public Vec2Const getPos() {
        return _entity.getPos();
    }

    @Override
    public IEntity getEntity() {
        return _entity;
    }

    @Override
    public void tick(int ticks) {

    }
}
