/*
 * Keeps an enemy bot on its waypoint route while the route is non-empty. Each tick it sends
 * navigation to the point that Waypoints picks for the bot's current position, then calls bookGoal
 * on the bot; the goal needs the Move flag.
 */
package fenvafen.shadowess.entity.bot.goal;

import fenvafen.shadowess.entity.bot.ControlFlag;
import fenvafen.shadowess.entity.bot.EnemyBot;
import fenvafen.shared.game.bot.goal.Goal;
import fenvafen.shared.game.bot.waypoints.Waypoints;

public class WaypointWalkGoal extends Goal
{
    private EnemyBot _bot;
    private Waypoints _waypoints;

    public WaypointWalkGoal(EnemyBot bot, Waypoints waypoints)
    {
        _bot = bot;
        _waypoints = waypoints;
        setRequiredControlFlags(ControlFlag.Move);
    }

    @Override
    public boolean canRun(int ticks)
    {
        return !_waypoints.isEmpty();
    }

    @Override
    public void tick(int ticks)
    {
        _bot.getNavigation().moveTo(_waypoints.getNext(_bot.getPos()));
        _bot.bookGoal();
    }
}
