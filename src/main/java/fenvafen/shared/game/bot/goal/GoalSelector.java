/*
 * Schedules prioritized goals in three passes per tick. It stops active goals that lost their slot
 * or cannot continue, and marks goals that can run and fit beside the active ones. Then it starts
 * the marked goals, then ticks every active goal. Two goals clash when their control flag masks
 * share a bit.
 */
package fenvafen.shared.game.bot.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector
{
	private final List<InternalGoal> _goals = new ArrayList<InternalGoal>();

	public GoalSelector()
	{
	}
	
	public void addGoal(int prio, Goal goal)
	{
		_goals.add(new InternalGoal(prio, goal));
	}

	public void tick(int time)
	{
		final int size = _goals.size();
		
		for(int a = 0; a < size; ++a)
		{
			InternalGoal ig = _goals.get(a);

			if(ig.using)
			{
				if(canUseInSystem(ig, time) && ig.goal.canContinueToRun(time))
				{
					continue;
				}
				// A goal that fails is stopped and then tested again in the same iteration, so if
				// canRun still holds it is restarted at once.
				ig.goal.stop(time);
				ig.using = false;
			}
			if(canUseInSystem(ig, time) && ig.goal.canRun(time))
			{
				ig.toStart = true;
				ig.using = true;
			}
		}
		
		for(int a = 0; a < size; ++a)
		{
			if(_goals.get(a).toStart)
			{
				_goals.get(a).goal.start(time);
				_goals.get(a).toStart = false;
			}
		}
		
		for(int a = 0; a < size; ++a)
		{
			if(_goals.get(a).using)
			{
				_goals.get(a).goal.tick(time);
			}
		}
	}

	@Override
	public String toString()
	{
		String str = "";
		for(InternalGoal ig : _goals)
		{
			str = ig.using ? str + ig.goal.toString() + "\n" : str;
		}
		return str;
	}
	
	private boolean canUseInSystem(InternalGoal goal, int time)
	{
		final int size = _goals.size();
		for(int a = 0; a < size; ++a)
		{
			InternalGoal other = _goals.get(a);			
			if(other.using && other != goal)
			{
				// An equal or larger prio value must share no flag with the active goal. Only a
				// smaller value may displace a clashing goal, and only one whose canInterrupt is
				// true. Example: active prio 2 with flags 1 and candidate prio 1 with flags 1; the
				// candidate starts, and the prio-2 goal is stopped at its next check.
				if(goal.prio >= other.prio)
				{
					if(!canCoExist(goal, other))
					{
						return false;
					}					
				}					
				else
				{
					if(!other.goal.canInterrupt(time) && !canCoExist(goal, other))
					{
						return false;
					}
				}
			}
		}
		return true;
	}
	
	private boolean canCoExist(InternalGoal a, InternalGoal b)
	{
		return (a.goal.getRequiredControlFlags() & b.goal.getRequiredControlFlags()) == 0; 
	}
}
