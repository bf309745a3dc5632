/*
 * Turns an entity toward a wanted unit direction by at most degreesPerTick each tick, snapping to
 * it once little angle remains. The step rotations and the snap threshold are recomputed whenever
 * the turn rate is set.
 */
package fenvafen.shared.game.bot.control;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.math.MathUtil;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class TurnControl implements ITurnControl {

    /**
     * A static scratch vector shared by every TurnControl; tick copies the entity's direction into
     * it and passes it to setDir.
     */
    private final static Vec2 _tmp = new Vec2();
    private double _degreesPerTick;
    private double _deviation;
    private final Vec2 _wantedDir = new Vec2(1.0d, 0.0d);
    private final Vec2 _negDeltaRotation = new Vec2(1.0d, 0.0d);
    private final Vec2 _posDeltaRotation = new Vec2(1.0d, 0.0d);

    private final IEntity _entity;

    public TurnControl(IEntity entity, double degreesPerTick) {
        Debug.assertion(entity != null, "Trying to create a turn control with a null entity.");
        _entity = entity;
        setDegreesPerTick(degreesPerTick);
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
    public boolean isAligned() {
        return _wantedDir.equals(_entity.getDir());
    }

    @Override
    public Vec2Const getWantedDir() {
        return _wantedDir;
    }

    @Override
    public void setWantedDir(Vec2Const dir) {
        Debug.assertion(dir.isNormalized(), "The wanted dir should be normalized.");
        _wantedDir.set(dir);
    }

    @Override
    public double getDegreesPerTick() {
        return _degreesPerTick;
    }

    @Override
    public void setDegreesPerTick(double degreesPerTick) {
        _degreesPerTick = degreesPerTick;
        _posDeltaRotation.set(1.0d, 0.0d).rotateSelf(-MathUtil.deg2rad(degreesPerTick));
        _negDeltaRotation.set(1.0d, 0.0d).rotateSelf(MathUtil.deg2rad(degreesPerTick));
        // For 10 degrees per tick the threshold is cos(11°) ≈ 0.9816, so a turn with about 11
        // degrees or less left finishes in a single snap.
        _deviation = Math.cos(MathUtil.deg2rad(degreesPerTick + 1.0d));
    }

    @Override
    public void tick(int ticks) {
        Vec2 dir = _tmp.set(_entity.getDir());
        if(dir.dot(_wantedDir) < _deviation) {
            // A positive cross determinant picks the step rotated by +degreesPerTick, otherwise
            // the -degreesPerTick one. Renormalizing keeps rounding from drifting the length over
            // many ticks.
            Vec2 delta = dir.crossDet(_wantedDir) > 0.0d ? _negDeltaRotation : _posDeltaRotation;
            _entity.setDir(dir.rotateSpinorSelf(delta).normalizeSelf());
        } else {
            _entity.setDir(_wantedDir);
        }
    }
}
