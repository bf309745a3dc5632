/*
 * Wanders a bot between random points on its navigation graph, choosing a new point each time the
 * previous one is reached.
 */
package fenvafen.shadowess.entity.bot.goal;

import fenvafen.shadowess.entity.bot.Bot;
import fenvafen.shadowess.entity.bot.ControlFlag;
import fenvafen.shared.game.bot.goal.Goal;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class RandomWalkGoal extends Goal {
    /**
     * Static scratch shared by all instances. The returned vector is overwritten by the next
     * search.
     */
    private static final Vec2 _tmpPos = new Vec2();
    private Bot _bot;

    public RandomWalkGoal(Bot bot) {
        _bot = bot;
        setRequiredControlFlags(ControlFlag.Move);
    }

    @Override
    public boolean canRun(int tick) { return true; }

    @Override
    public void tick(int tick) {
        // A new target is only chosen after arrival, so the bot finishes each leg before turning
        // away.
        if(_bot.hasReached()) {
            _bot.moveTo(_findRandomPos());
            _bot.bookGoal();
        }
    }

    private Vec2Const _findRandomPos() {
        Vec2Const size = _bot.getLevel().getSize();

        // Samples uniformly across the level's size until a point lies on the navigation graph.
        // The loop has no iteration limit.
        do {
            _tmpPos.set(Math.random() * size.x, Math.random() * size.y);
        } while(!_bot.getNavigation().isOnGraph(_tmpPos));

        return _tmpPos;
    }
}
