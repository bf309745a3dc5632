/*
 * Navigation without a graph. The target from moveTo goes straight to the move control on every
 * tick. Path queries report an empty path with no nodes left; the bot is never blocked, and every
 * position counts as on the graph. Arrival is whatever the move control reports, and random
 * targets are points at radiusToCheck in a random direction from the bot.
 */
package fenvafen.shared.game.bot.navigation;

import fenvafen.shared.entity.IEntity;
import fenvafen.shared.game.bot.control.IControl;
import fenvafen.shared.game.bot.control.IMoveControl;
import fenvafen.shared.graph.Path;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class NoNavigation implements INavigation
{
	private final Vec2 _goalPos = new Vec2();
	private final IMoveControl _moveControl;
	
	public NoNavigation(IMoveControl moveControl)
	{
		_moveControl = moveControl;
		// Starts with the current position as goal, so ticking before any moveTo keeps the bot in
		// place.
		_goalPos.set(moveControl.getPos());
	}
	
	@Override
	public void moveTo(Vec2Const pos)
	{
		_goalPos.set(pos);
	}

	@Override
	public void tick(int time)
	{
		// The goal is resent on every tick rather than once in moveTo, so moveTo takes effect only
		// when tick is called.
		_moveControl.setWantedPosition(_goalPos);
	}
	
	@Override
	public boolean hasReached()
	{
		return _moveControl.hasReached();
	}
	
	@Override
	public boolean isOnGraph(Vec2Const pos)
	{
		return true;		
	}
	
	@Override
	public boolean isBlocked()
	{
		return false;
	}

	@Override
	public int getNodesLeft()
	{
		return 0;
	}

	@Override
	public void clearPath()
	{
	}

	@Override
	public Path getPath()
	{
		return Path.EmptyPath;
	}

	@Override
	public Vec2Const getGoalPos()
	{
		return _goalPos;
	}

	/**
	 * Returns a random direction scaled by radiusToCheck, offset by the current position.
	 */
	@Override
	public Vec2Const findRandomPos(double radiusToCheck)
	{
		return Vec2.createRandomDir().scaleSelf(radiusToCheck).addSelf(_moveControl.getPos());
	}

	@Override
	public IControl getControl()
	{
		return _moveControl;
	}
	
	public IEntity getEntity()
	{
		return _moveControl.getEntity();
	}

	@Override
	public void setSpeedMul(double mul)
	{
		_moveControl.setSpeedMul(mul);
	}
}
