/*
 * Drives an enemy bot toward the closest entity it has seen, for as long as its sensing keeps
 * reporting a sighting and the level is not complete. start raises the move speed multiplier and
 * the head turn rate and remembers the old turn rate. stop restores those settings and puts the
 * bot back on its path navigation. While running, each tick steers toward the target's current
 * position and turns the head toward it, and it drops to direct movement once the target leaves
 * the navigation graph.
 */
package fenvafen.shadowess.entity.bot.goal;

import fenvafen.shadowess.client.sound.Sounds;
import fenvafen.shadowess.debug.Dbg;
import fenvafen.shadowess.entity.bot.ControlFlag;
import fenvafen.shadowess.entity.bot.EnemyBot;
import fenvafen.shadowess.entity.bot.sense.Sensing;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.game.bot.control.TurnControl;
import fenvafen.shared.game.bot.goal.Goal;
import fenvafen.shared.game.bot.navigation.INavigation;
import fenvafen.shared.game.bot.navigation.NoNavigation;
import fenvafen.shared.game.bot.navigation.PathNavigation;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class ChaseGoal extends Goal {
    private EnemyBot _bot;
    private Sensing _sensing;
    private TurnControl _headControl;
    private double _oldDegsPerTick;
    private NoNavigation _noNavigation;
    /**
     * Kept so that stop can put the bot back on its path navigation after tick has swapped in
     * _noNavigation.
     */
    private PathNavigation _pathNavigation;

    public ChaseGoal(EnemyBot bot) {
        _bot = bot;
        _sensing = bot.getSensing();
        _headControl = bot.getHeadControl();

        setRequiredControlFlags(ControlFlag.Move | ControlFlag.Turn);
        _noNavigation = new NoNavigation(_bot.getMoveControl());
        _pathNavigation = (PathNavigation) _bot.getNavigation();
    }

    @Override
    public boolean canRun(int tick) { return _sensing.hasSeen() && !_bot.getLevel().isComplete(); }
    @Override
    public boolean canInterrupt(int tick) { return !_sensing.hasSeen(); }

    @Override
    public void start(int tick) {
        // Counts this sighting on the level, once for each time the chase starts.
        _bot.getLevel().incSeen();

        final double MaxBoost = 0.8;
        final double MaxBoostAt = 16.0;
        // The boost grows with the level id and is capped at MaxBoost + 1. For example, id 8 gives
        // 0.8 + 8/16 = 1.3, and any id of 16 or more gives 1.8.
        double boost = MaxBoost + Math.min(1.0, _bot.getLevel().getLevelData().id / MaxBoostAt);
        // Scales only the extra speed beyond the base speed. With a ratio of 1.5 and boost 1.3,
        // the multiplier is 0.5 * 1.3 + 1 = 1.65, and a ratio of 1 always gives 1.
        double speedMul = (_bot.getData().chaseSpeed / _bot.getData().speed - 1.0) * boost + 1.0;
        _bot.getMoveControl().setSpeedMul(speedMul);
        // Saved before overriding, so stop can restore the rate the bot had before the chase.
        _oldDegsPerTick = _bot.getHeadControl().getDegreesPerTick();
        _bot.getHeadControl().setDegreesPerTick(20);
        Sounds.obj.Spotted.get(_bot.getData().hashCode()).play();
    }

    @Override
    public void stop(int tick) {
        _bot.getMoveControl().setSpeedMul(1);
        _bot.setNavigation(_pathNavigation);
        _bot.getHeadControl().setDegreesPerTick(_oldDegsPerTick);
    }

    @Override
    public void tick(int tick) {
        Dbg.pt.start("closest");
        IEntity seen = _sensing.getClosestSeen();
        Dbg.pt.stop();
        Vec2Const pos = seen.getPos();
        INavigation nav = _bot.getNavigation();

        // The check only runs while path navigation is active. Once it switches to _noNavigation,
        // the bot keeps direct movement until stop, even if the target returns to the graph.
        if(nav instanceof PathNavigation && !nav.isOnGraph(pos))
            _bot.setNavigation(_noNavigation);

        Dbg.pt.start("moveTo");
        _bot.moveTo(pos);
        Dbg.pt.stop();
        Vec2Const targetDir = pos.sub(_bot.getPos());
        // Skips turning when the bot stands on the target, because a near-zero vector cannot be
        // normalized.
        if (targetDir.lengthSqr() > Vec2.EpsilonSqr)
            _headControl.setWantedDir(targetDir.normalize());
    }
}
