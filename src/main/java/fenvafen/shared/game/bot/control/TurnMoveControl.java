/*
 * Combines one turn control and one move control over the same entity, ticking the turn first and
 * then the move every tick, so the entity can travel while it is still turning. Setting a wanted
 * position also points the turn target at it, so the entity comes to face where it goes. Every
 * other call is forwarded to the matching part.
 */
package fenvafen.shared.game.bot.control;

import fenvafen.shared.entity.IEntity;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.physics.entity.IPhysicsEntity;

public class TurnMoveControl implements IMoveControl, ITurnControl {

    /**
     * A static scratch vector shared by every TurnMoveControl and used only by setWantedPosition.
     */
    private final static Vec2 _tmp = new Vec2();
    private final IEntity _entity;
    private final ITurnControl _turnControl;
    private final IMoveControl _moveControl;

    public TurnMoveControl(IPhysicsEntity entity, double maxSpeed, double acceleration, double degreesPerTick) {
        this(entity, new TurnControl(entity, degreesPerTick), new MoveControl(entity, maxSpeed, acceleration));
    }

    /**
     * Accepts any turn and move implementations, so parts such as NoTurnControl or NoMoveControl
     * can be put in.
     */
    public TurnMoveControl(IEntity entity, ITurnControl turnControl, IMoveControl moveControl) {

        _entity = entity;
        _turnControl = turnControl;
        _moveControl = moveControl;
    }

    @Override
    public void tick(int ticks) {
        _turnControl.tick(ticks);
        _moveControl.tick(ticks);
    }

    @Override
    public IEntity getEntity() {
        return _entity;
    }

    @Override
    public Vec2Const getPos() {
        // The position comes from the move part, while getEntity returns the entity given to the
        // constructor.
        return _moveControl.getPos();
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
        // An offset under about 1e-7 units has no usable direction. The call then returns after
        // the move target is set, so only the turn target stays where it was.
        Vec2 offset = _tmp.set(pos).subSelf(_entity.getPos());
        _moveControl.setWantedPosition(pos);
        if(offset.lengthSqr() < Vec2.EpsilonSqr) return;
        // Example: with the entity at (0,0) and target (3,4), the offset (3,4) becomes the wanted
        // direction (0.6,0.8).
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
