/*
 * Sends the player bot to cover from the entity returned by its getFirst, using a CoverFinder on
 * its path navigation. canRun runs the cover search and stores the result. start then moves there
 * at double speed, the goal runs until the navigation reports arrival, and stop restores normal
 * speed.
 */
package fenvafen.shadowess.entity.bot.goal;

import fenvafen.shadowess.entity.bot.ControlFlag;
import fenvafen.shadowess.entity.bot.PlayerBot;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.game.bot.goal.Goal;
import fenvafen.shared.game.bot.navigation.PathNavigation;
import fenvafen.shared.math.Vec2Const;

public class TakeCoverGoal extends Goal {
    private final PlayerBot _bot;
    private PathNavigation _nav;
    private CoverFinder _coverFinder;
    private Vec2Const _bestCover;

    public TakeCoverGoal(PlayerBot bot, PathNavigation nav) {
        _bot = bot;
        _nav = nav;
        _coverFinder = new CoverFinder(bot.getLevel(), nav);
        setRequiredControlFlags(ControlFlag.Move);
    }

    @Override
    public boolean canRun(int tick) {
        boolean rv = false;

        IEntity first = _bot.getFirst();
        if(first != null) {
            // canRun has the side effect of storing the cover spot that start moves to, so start
            // relies on a preceding successful canRun.
            _bestCover = _coverFinder.findCover(first);
            if(_bestCover != null)
                rv = true;
        }

        return rv;
    }

    @Override
    public boolean canContinueToRun(int tick) { return !_nav.hasReached(); }

    @Override
    public void start(int tick) {
        _nav.setSpeedMul(2.0);
        _nav.moveTo(_bestCover);
    }

    @Override
    public void stop(int tick) {
        _nav.setSpeedMul(1.0);
    }
}
