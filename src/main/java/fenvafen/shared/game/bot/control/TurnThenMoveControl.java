/*
 * Turns an entity to face its target before letting it travel. Each tick the turn part runs first.
 * The move part then either drives toward the wanted position or, while the facing is still off by
 * more than the threshold, brakes toward zero velocity. Setting a wanted position also sets the
 * wanted direction toward it.
 */
package fenvafen.shared.game.bot.control;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.physics.entity.IPhysicsEntity;

public class TurnThenMoveControl implements IMoveControl, ITurnControl {

    private final IPhysicsEntity _entity;
    private final TurnControl _turnControl;
    private final MoveControl _moveControl;

    public TurnThenMoveControl(IPhysicsEntity entity, double maxSpeed, double acceleration, double degreesPerTick) {
        Debug.assertion(entity != null, "Trying to create a control with a null entity.");
        _entity = entity;
        _turnControl = new TurnControl(entity, degreesPerTick);
        _moveControl = new MoveControl(entity, maxSpeed, acceleration);
    }

    @Override
    public void tick(int ticks) {
        _turnControl.tick(ticks);
        // This test uses the direction after this tick's turn. A dot product above 0.97 means the
        // facing is within roughly 14 degrees of the wanted direction.
        if(_entity.getDir().dot(_turnControl.getWantedDir()) > 0.97) {
            _moveControl.tick(ticks);
        } else {
            // Not facing the target yet: hold position while turning, then restore the target.
            Vec2 savedPos = _moveControl.getWantedPosition().clone();
            // The clone above is required because getWantedPosition returns MoveControl's own
            // vector, which setWantedPosition overwrites in place. With the target at the entity,
            // velocity (2,0), acceleration 1 and mass 1 give a braking force of (-1,0).
            _moveControl.setWantedPosition(_entity.getPos());
            _moveControl.tick(ticks);
            _moveControl.setWantedPosition(savedPos);
        }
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
        // The move target is set first. A target closer than Vec2.EpsilonSqr in squared distance
        // then leaves the wanted direction unchanged.
        _moveControl.setWantedPosition(pos);
        Vec2 offset = pos.sub(_entity.getPos());
        if(offset.lengthSqr() < Vec2.EpsilonSqr) return;
        offset.normalizeSelf();
        _turnControl.setWantedDir(offset);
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
    public Vec2Const getPos() {
        return _entity.getPos();
    }

    @Override
    public IEntity getEntity() {
        return _entity;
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
