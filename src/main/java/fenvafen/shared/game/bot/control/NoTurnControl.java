/*
 * A turn control that never turns its entity. tick and both setters do nothing, and the wanted
 * direction is the entity's current direction. The turn rate is always zero and isAligned always
 * returns true, so a caller waiting for alignment goes on at once.
 */
package fenvafen.shared.game.bot.control;

import fenvafen.shared.entity.IEntity;
import fenvafen.shared.math.Vec2Const;

public class NoTurnControl implements ITurnControl {

    private final IEntity _entity;

    public NoTurnControl(IEntity entity) {
        _entity = entity;
    }

    @Override
    public boolean isAligned() {
        return true;
    }

    @Override
    public Vec2Const getWantedDir() {
        return _entity.getDir();
    }

    @Override
    public void setWantedDir(Vec2Const dir) {

    }

    @Override
    public double getDegreesPerTick() {
        return 0.0d;
    }

    @Override
    public void setDegreesPerTick(double degreesPerTick) {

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
