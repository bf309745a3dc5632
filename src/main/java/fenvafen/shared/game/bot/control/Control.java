/*
 * Both steers and turns one physics entity. Each tick it first adds a force pushing the entity
 * toward a wanted position, capped by a wanted speed and an acceleration. It then rotates the
 * entity's direction toward a wanted direction by at most a set number of degrees. The two
 * factories build a turn-only instance, with zero speed and acceleration, or a move-only instance,
 * with a zero turn rate.
 */
package fenvafen.shared.game.bot.control;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.math.MathUtil;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.physics.entity.IPhysicsEntity;

public class Control implements IMoveControl, ITurnControl {

    private double _degreesPerTick;
    private double _deviation;
    /**
     * Unit vectors for one turn step, rebuilt by setDegreesPerTick: this one is (1,0) rotated by
     * +degreesPerTick, and the positive one is (1,0) rotated by -degreesPerTick.
     */
    private Vec2Const _negDeltaRotation;
    private Vec2Const _posDeltaRotation;
    private final Vec2 _wantedPos = new Vec2();
    private final Vec2 _wantedDir =  new Vec2(1.0, 0.0);
    protected final IPhysicsEntity _entity;
    private double _wantedSpeed;
    private double _acceleration;

    public Control(IPhysicsEntity entity, Vec2Const pos, double wantedSpeed, double acceleration, double degreesPerTick) {
        _entity = entity;
        _wantedSpeed = wantedSpeed;
        _wantedPos.set(pos);
        _acceleration = acceleration;
        setDegreesPerTick(degreesPerTick);
    }

    public static ITurnControl newTurnControl(IPhysicsEntity entity, double degreesPerTick) {
        // With speed and acceleration both zero, move clamps every force to length zero, so this
        // instance only turns.
        return new Control(entity, Vec2.Zero, 0.0d, 0.0d, degreesPerTick);
    }

    public static IMoveControl newMoveControl(IPhysicsEntity entity, Vec2Const pos, double wantedSpeed, double acceleration) {
        return new Control(entity, pos, wantedSpeed, acceleration, 0.0d);
    }

    @Override
    public Vec2Const getWantedPosition() {
        return _wantedPos;
    }

    @Override
    public void setWantedPosition(Vec2Const pos) {
        Debug.assertion(pos.isValid(), "Trying to set a non valid wanted position.");
        _wantedPos.set(pos);
    }

    @Override
    public void setSpeedMul(double speedMul) {
    }

    @Override
    public boolean hasReached() {
        return false;
    }

    @Override
    public void setAccelerationMul(double accelerationMul) {
    }

    public double getWantedSpeed() {
        return _wantedSpeed;
    }

    public void setWantedSpeed(double wantedSpeed) {
        _wantedSpeed = wantedSpeed;
    }

    @Override
    public Vec2Const getWantedDir() {
        return _wantedDir;
    }

    @Override
    public void setWantedDir(Vec2Const dir) {
        Debug.assertion(dir.isNormalized(), "Wanted dir is not normalized.");
        _wantedDir.set(dir);
    }

    @Override
    public double getDegreesPerTick() {
        return _degreesPerTick;
    }

    @Override
    public void setDegreesPerTick(double degreesPerTick) {
        _degreesPerTick = degreesPerTick;
        _posDeltaRotation = new Vec2Const(1.0d, 0.0d).rotate(-MathUtil.deg2rad(degreesPerTick));
        _negDeltaRotation = new Vec2Const(1.0d, 0.0d).rotate(MathUtil.deg2rad(degreesPerTick));
        // This is the snap threshold on the dot product. For 5 degrees per tick it is cos(6°) ≈
        // 0.9945, so once about one step plus one degree or less is left, turn sets the wanted
        // direction directly instead of stepping.
        _deviation = Math.cos(MathUtil.deg2rad(degreesPerTick + 1.0d));
    }

    @Override
    public boolean isAligned() {
        return _wantedDir.equals(_entity.getDir());
    }

    @Override
    public Vec2Const getPos() {
        return null;
    }

    @Override
    public IEntity getEntity() {
        return null;
    }

    @Override
    public void tick(int ticks) {
        move(ticks);
        turn(ticks);
    }

    protected void move(int ticks) {
        Vec2Const vel = _entity.getVel();
        Vec2 toWanted = _wantedPos.sub(_entity.getPos());
        // Caps the desired velocity at the wanted speed; nearer targets ask for a proportionally
        // slower velocity.
        if(toWanted.lengthSqr() > _wantedSpeed * _wantedSpeed) toWanted.rescaleSelf(_wantedSpeed);
        Vec2 force = toWanted.sub(vel);
        if(force.lengthSqr() > _acceleration * _acceleration) force.rescaleSelf(_acceleration);
        // Example: pos (0,0), target (10,0), speed 2, at rest, acceleration 0.5 and mass 3 give
        // desired (2,0), a change capped to (0.5,0) and a force of (1.5,0).
        force.scaleSelf(_entity.getMass());
        _entity.addForce(force);
    }

    protected void turn(int ticks) {
        Vec2Const dir = _entity.getDir();
        if(dir.dot(_wantedDir) < _deviation) {
            // A positive cross determinant picks the +degreesPerTick step, otherwise the
            // -degreesPerTick one. The result is renormalized.
            Vec2Const delta = dir.crossDet(_wantedDir) > 0.0d ? _negDeltaRotation: _posDeltaRotation;
            _entity.setDir(dir.rotateSpinor(delta).normalize());
        } else {
            _entity.setDir(_wantedDir);
        }
    }
}
