/*
 * Makes a bot walk slowly to the level's exit once the level is complete and a next level exists.
 * start switches to direct movement with reduced speed and acceleration, and each tick targets the
 * exit position.
 */
package fenvafen.shadowess.entity.bot.goal;

import fenvafen.shadowess.entity.bot.Bot;
import fenvafen.shadowess.entity.bot.ControlFlag;
import fenvafen.shared.game.bot.goal.Goal;
import fenvafen.shared.game.bot.navigation.NoNavigation;

public class ExitGoal extends Goal {
    private Bot _bot;

    public ExitGoal(Bot bot) {
        _bot = bot;
        setRequiredControlFlags(ControlFlag.Move);
    }

    @Override
    public boolean canRun(int tick) {
        // Requires a next level number above zero. A completed level with no positive next number
        // leaves this goal idle.
        return _bot.getLevel().isComplete() && _bot.getLevel().getNextLevelNo() > 0;
    }

    @Override
    public void start(int tick) {
        // Direct movement heads straight for the exit instead of following the path graph.
        _bot.setNavigation(new NoNavigation(_bot.getMoveControl()));
        _bot.getMoveControl().setSpeedMul(0.3);
        _bot.getMoveControl().setAccelerationMul(0.08);
    }

    @Override
    public void tick(int tick) {
        _bot.moveTo(_bot.getLevel().getLevelData().getExitPos());
    }
}
