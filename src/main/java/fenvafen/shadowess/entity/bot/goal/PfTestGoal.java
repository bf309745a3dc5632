/*
 * Makes an enemy bot path toward the level's human each tick, with timing probes around moveTo,
 * and it can never be interrupted.
 */
package fenvafen.shadowess.entity.bot.goal;

import fenvafen.shadowess.debug.Dbg;
import fenvafen.shadowess.entity.bot.ControlFlag;
import fenvafen.shadowess.entity.bot.EnemyBot;
import fenvafen.shared.game.bot.goal.Goal;

public class PfTestGoal extends Goal {
    private EnemyBot _bot;

    public PfTestGoal(EnemyBot bot) {
        _bot = bot;
        setRequiredControlFlags(ControlFlag.Move | ControlFlag.Turn);
    }

    @Override
    public boolean canRun(int tick) { return true; }
    @Override
    public boolean canInterrupt(int tick) { return false; }

    @Override
    public void start(int tick) {
    }

    @Override
    public void stop(int tick) {
    }

    @Override
    public void tick(int tick) {
        Dbg.pt.start("moveTo");
        _bot.moveTo(_bot.getLevel().getHuman().getPos());
        Dbg.pt.stop();
        // Clears the path right after computing it, so every tick runs a fresh path search to the
        // human's current position.
        _bot.getNavigation().clearPath();
    }
}
