/*
 * Wraps another Goal and forwards every call to it, bracketing canRun, canContinueToRun,
 * canInterrupt, start, stop and tick with a labelled Debug.pt start/stop pair. The labels are
 * built once in the constructor, so no call builds a string. getRequiredControlFlags and toString
 * delegate without bracketing, so this wrapper can stand in for the wrapped goal in a
 * GoalSelector.
 */
package fenvafen.shared.game.bot.goal;

import fenvafen.shared.debug.Debug;

public class DebugGoal extends Goal
{
	private final Goal _goal;

	private final String _canRunStr;
	private final String _canContinueToRunStr;
	private final String _canInterruptStr;
	private final String _startStr;
	private final String _stopStr;
	private final String _tickStr;

	public DebugGoal(Goal goal)
	{
		// _goal must be assigned before the labels are built, because toString() delegates to it;
		// each label then reads as the wrapped goal's name plus the call, e.g. "<name> tick".
		_goal = goal;

		_canRunStr = toString() + " canRun";
		_canContinueToRunStr = toString() + " canContinueToRun";
		_canInterruptStr = toString() + " canInterrupt";
		_startStr = toString() + " start";
		_stopStr = toString() + " stop";
		_tickStr = toString() + " tick";
	}

	@Override
	public boolean canRun(int time)
	{
		Debug.pt.start(_canRunStr);

		boolean b = _goal.canRun(time);

		Debug.pt.stop();
		return b;
	}

	@Override
	public boolean canContinueToRun(int time)
	{
		Debug.pt.start(_canContinueToRunStr);

		boolean b = _goal.canContinueToRun(time);
		Debug.pt.stop();
		return b;
	}

	@Override
	public boolean canInterrupt(int time)
	{
		Debug.pt.start(_canInterruptStr);

		boolean b = _goal.canInterrupt(time);
		Debug.pt.stop();
		return b;
	}

	@Override
	public void start(int time)
	{
		Debug.pt.start(_startStr);
		_goal.start(time);
		Debug.pt.stop();
	}

	@Override
	public void stop(int time)
	{
		Debug.pt.start(_stopStr);
		_goal.stop(time);
		Debug.pt.stop();
	}

	@Override
	public void tick(int time)
	{
		Debug.pt.start(_tickStr);
		_goal.tick(time);
		Debug.pt.stop();
	}

	@Override
	public int getRequiredControlFlags()
	{
		return _goal.getRequiredControlFlags();
	}

	@Override
	public String toString()
	{
		return _goal.toString();
	}
}
