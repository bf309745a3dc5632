/*
 * Sends an enemy bot to the closest sound it has sensed, then makes it look around there for a
 * while. canRun latches the closest sound into _sound. canContinueToRun ends the goal when a
 * different sound becomes the closest, or when no sound is sensed and tick has set _done. tick
 * walks toward the sound until the bot arrives or has reached its goal, then waits, glancing in
 * random directions, for a time that depends on its field of view. stop restores the turn rate and
 * speed and clears _sound, so the next canRun latches a fresh sound.
 */
package fenvafen.shadowess.entity.bot.goal;

import fenvafen.shadowess.TickVars;
import fenvafen.shadowess.client.sound.Sounds;
import fenvafen.shadowess.entity.bot.ControlFlag;
import fenvafen.shadowess.entity.bot.EnemyBot;
import fenvafen.shadowess.entity.bot.sense.Sensing;
import fenvafen.shadowess.entity.sound.Sound;
import fenvafen.shared.game.bot.goal.Goal;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class InvestigateGoal extends Goal {
    private EnemyBot _bot;
    private Sensing _sensing;
    private Sound _sound;
    private double _dps;
    private int _startTick;
    /**
     * Tick at which the bot first arrived, or -1 while it is still walking. Once it is set, tick
     * stops issuing move orders.
     */
    private int _waitTick = -1;
    /**
     * Set by tick when waiting or the overall time limit is over. It only ends the goal once no
     * sound is sensed.
     */
    private boolean _done = false;

    public InvestigateGoal(EnemyBot bot) {
        _bot = bot;
        _sensing = bot.getSensing();
        setRequiredControlFlags(ControlFlag.Move | ControlFlag.Turn);
    }

    @Override
    public boolean canRun(int tick) {
        boolean rv = true;
        // Keeps an already latched sound, so repeated canRun calls do not switch targets before
        // start.
        if(_sound == null) {
            _sound = _sensing.getClosestSound();
            if (_sound == null)
                rv = false;
        }
        return rv;
    }

    @Override
    public boolean canContinueToRun(int tick) {
        boolean rv = true;
        Sound sound = _sensing.getClosestSound();
        if(sound == null) {
            if(_done)
                rv = false;
        }
        else if(sound != _sound)
            rv = false;

        return rv;
    }

    @Override
    public void start(int tick) {
        _dps = _bot.getHeadControl().getDegreesPerTick();
        _bot.getHeadControl().setDegreesPerTick(6);
        _bot.getMoveControl().setSpeedMul(2);
        // The start tick and the reset wait state bound a single investigation, which is capped at
        // 8 seconds from here.
        _startTick = tick;
        _waitTick = -1;
        _done = false;

        Sounds.obj.Investigate.get(_bot.getData().id).play();
    }

    @Override
    public void stop(int tick) {
        _bot.getHeadControl().setDegreesPerTick(_dps);
        _bot.getMoveControl().setSpeedMul(1);
        _sound = null;
    }

    @Override
    public void tick(int tick) {
        Vec2Const pos = _sound.getPos();
        Vec2 dir = pos.sub(_bot.getPos());
        double distSqr = dir.lengthSqr();

        if (distSqr > Vec2.EpsilonSqr && _waitTick == -1) {
            dir.normalizeSelf();
            _bot.lookAt(dir);
            _bot.moveTo(pos);
            _bot.bookGoal();
        }

        boolean done = false;
        // Arrival means within 2 units, because the squared distance is compared to 2*2, or the
        // navigation reports the goal as reached.
        if(distSqr < 2*2 || _bot.hasReached()) {
            // Bots with a field of view over 180 degrees wait 0.6 s, and the others wait 2 s.
            double maxWait = _bot.getData().fov > 180 ? 0.6 : 2.0;

            if(_waitTick == -1)
                _waitTick = tick;

            int timeWaited = tick - _waitTick;
            // After half a second of waiting, picks a new random direction each time the head has
            // finished turning to the previous one.
            if(_bot.isLookingAligned() && timeWaited > TickVars.sec2Tick(0.5))
                _bot.lookAt(Vec2.createRandomDir());

            if(tick - _waitTick > TickVars.sec2Tick(maxWait))
                done = true;
        }
        // The 8-second cap from start ends the investigation even if the bot never arrives.
        if(done || tick - _startTick > TickVars.sec2Tick(8.0))
            _done = true;
    }
}
