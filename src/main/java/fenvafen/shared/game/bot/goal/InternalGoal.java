/*
 * GoalSelector's record of a goal's prio and whether it is active or waiting to start.
 */
package fenvafen.shared.game.bot.goal;

public class InternalGoal
{
	public boolean using = false;
	public boolean toStart = false;	
	public final int prio;
	public final Goal goal;

	public InternalGoal(int prio, Goal goal)
	{
		this.prio = prio;
		this.goal = goal;
	}
}
