/*
 * Lets an enemy bot glance around by picking a new random facing each time its head has finished
 * turning to the previous one.
 */
package fenvafen.shadowess.entity.bot.goal;

import fenvafen.shadowess.entity.bot.ControlFlag;
import fenvafen.shadowess.entity.bot.EnemyBot;
import fenvafen.shared.game.bot.goal.Goal;
import fenvafen.shared.math.Vec2;

public class LookAroundGoal extends Goal {
    private EnemyBot _bot;

    public LookAroundGoal(EnemyBot bot) {
        _bot = bot;
        setRequiredControlFlags(ControlFlag.Turn);
    }

    @Override
    public boolean canRun(int tick) { return true; }

    @Override
    public void tick(int tick) {
        if(_bot.isLookingAligned())
            _bot.lookAt(Vec2.createRandomDir());
    }
}
