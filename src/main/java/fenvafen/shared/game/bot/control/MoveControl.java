/*
 * Steers a physics entity toward a wanted position by adding one capped force per tick. The
 * desired velocity points at the target, with length at most maximum speed times the speed
 * multiplier. The force that moves the current velocity toward it is capped at acceleration times
 * its multiplier, then scaled by mass.
 */
package fenvafen.shared.game.bot.control;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.physics.entity.IPhysicsEntity;

public class MoveControl implements IMoveControl {

    /**
     * A static scratch vector shared by every MoveControl; tick writes into it and hands it to
     * addForce.
     */
    private final static Vec2 _tmp = new Vec2();
    private final Vec2 _wantedPos = new Vec2();
    private double _speedMul = 1.0d;
    private double _accelerationMul = 1.0d;

    private final IPhysicsEntity _entity;
    private final double _maxSpeed;
    private final double _acceleration;

    public MoveControl(IPhysicsEntity entity, double maxSpeed, double acceleration) {
        Debug.assertion(entity != null, "Trying to create a move control with a null entity.");
        _entity = entity;
        _maxSpeed = maxSpeed;
        _acceleration = acceleration;
        // Because it starts at the entity's own position, a new control holds the entity in place
        // until it gets a target.
        setWantedPosition(_entity.getPos());
    }

    @Override
    public IEntity getEntity() {
        return _entity;
    }

    @Override
    public Vec2Const getPos() {
        return _entity.getPos();
    }

    public double getMaxSpeed() {
        return _maxSpeed;
    }

    @Override
    public void setSpeedMul(double speedMul) {
        _speedMul = speedMul;
    }

    public double getWantedSpeed() {
        return _maxSpeed * _speedMul;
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
    public boolean hasReached() {
        // Arrival is a squared-distance test against Vec2.EpsilonSqr, so no square root is taken.
        return _wantedPos.distanceSqr(_entity.getPos()) < Vec2.EpsilonSqr;
    }

    @Override
    public void setAccelerationMul(double accelerationMul) {
        _accelerationMul = accelerationMul;
    }

    @Override
    public void tick(int ticks) {
        double wantedSpeed = getWantedSpeed();
        Vec2Const vel = _entity.getVel();
        Vec2 toWanted = _tmp.set(_wantedPos).subSelf(_entity.getPos());
        if(toWanted.lengthSqr() > wantedSpeed * wantedSpeed) toWanted.rescaleSelf(wantedSpeed);
        // Example: max speed 4 with speed multiplier 0.5, and acceleration 1 with multiplier 2,
        // give a wanted speed of 2 and a force cap of 2 before the mass scaling.
        double acceleration = _acceleration * _accelerationMul;
        Vec2 force = toWanted.subSelf(vel);
        if(force.lengthSqr() > acceleration * acceleration) force.rescaleSelf(acceleration);
        force.scaleSelf(_entity.getMass());
        _entity.addForce(force);
    }
}
