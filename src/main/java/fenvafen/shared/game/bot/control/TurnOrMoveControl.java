/*
 * Holds a TurnControl and a MoveControl over the same entity and ticks both every tick, turn
 * first. Setting a wanted position changes only the move target, unlike TurnMoveControl. The
 * facing therefore changes only through setWantedDir, and the entity may travel in any direction
 * relative to where it faces.
 */
package fenvafen.shared.game.bot.control;

import fenvafen.shared.entity.IEntity;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.physics.entity.IPhysicsEntity;

public class TurnOrMoveControl implements IMoveControl, ITurnControl {

    private final IEntity _entity;
    private final ITurnControl _turnControl;
    private final IMoveControl _moveControl;

    public TurnOrMoveControl(IPhysicsEntity entity, double maxSpeed, double acceleration, double degreesPerTick) {
        _entity = entity;
        // Both parts are built here from the constructor's speed, acceleration and turn-rate
        // values, and there is no way to pass other implementations.
        _turnControl = new TurnControl(entity, degreesPerTick);
        _moveControl = new MoveControl(entity, maxSpeed, acceleration);
    }

    @Override
    public IEntity getEntity() {
        return _entity;
    }

    @Override
    public Vec2Const getPos() {
        return _entity.getPos();
    }

    @Override
    public void tick(int ticks) {
        _turnControl.tick(ticks);
        _moveControl.tick(ticks);
    }

    @Override
    public void setSpeedMul(double speedMul) {
        _moveControl.setSpeedMul(speedMul);
    }

    @Override
    public Vec2Const getWantedPosition() {
        return _moveControl.getWantedPosition();
    }

    @Override
    public void setWantedPosition(Vec2Const pos) {
        // The wanted direction is left as it was, even when the new target lies behind the entity.
        _moveControl.setWantedPosition(pos);
    }

    @Override
    public boolean hasReached() {
        return _moveControl.hasReached();
    }

    @Override
    public void setAccelerationMul(double accelerationMul) {
        _moveControl.setAccelerationMul(accelerationMul);
    }

    @Override
    public Vec2Const getWantedDir() {
        return _turnControl.getWantedDir();
    }

    @Override
    public void setWantedDir(Vec2Const dir) {
        _turnControl.setWantedDir(dir);
    }

    @Override
    public double getDegreesPerTick() {
        return _turnControl.getDegreesPerTick();
    }

    @Override
    public void setDegreesPerTick(double degreesPerTick) {
        _turnControl.setDegreesPerTick(degreesPerTick);
    }

    @Override
    public boolean isAligned() {
        return _turnControl.isAligned();
    }
}
