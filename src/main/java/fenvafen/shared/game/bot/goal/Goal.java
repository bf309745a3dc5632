/*
 * Base bot goal whose hooks do nothing by default: it never runs, can always be interrupted, and
 * claims no control flags until setRequiredControlFlags is called.
 */
package fenvafen.shared.game.bot.goal;

import fenvafen.shared.util.TypeUtil;

public class Goal
{
	private int _requiredControlFlags = 0;
	private final String _name;
	
	public Goal()
	{
		_name = TypeUtil.getSimpleName(this);
	}
	
	public boolean canRun(int time)
	{
		return false;
	}
	
	/**
	 * Defaults to rechecking canRun, so a goal stays active only while its start condition holds.
	 */
	public boolean canContinueToRun(int time)
	{
		return canRun(time);
	}
	
	public boolean canInterrupt(int time)
	{
		return true;
	}
	
	public void start(int time)
	{
	}
	
	public void stop(int time)
	{
	}
	
	public void tick(int time)
	{
	}
	
	@Override
	public String toString()
	{
		return _name; 
	}
	
	public int getRequiredControlFlags()
	{
		return _requiredControlFlags;
	}
	
	public void setRequiredControlFlags(int flags)
	{
		_requiredControlFlags = flags;
	}
}
