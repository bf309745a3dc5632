/*
 * Goal that can always run; isDone always reports true.
 */
package fenvafen.shared.game.bot.goal;

public class IdleGoal extends Goal
{
	@Override
	public boolean canRun(int time)
	{
		return true;
	}
	
	public boolean isDone(int time)
	{
		return true;
	}
}
