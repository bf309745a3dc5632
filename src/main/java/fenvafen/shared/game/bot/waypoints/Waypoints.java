/*
 * Steers a caller through a stored list of points: each getNext call with the current position
 * returns the point to head for, and moves on only once the position is within the radius of that
 * target. Round order walks front to back and wraps when looping, while PingPong walks out and
 * back. Without looping, the route ends on the last point (Round) or back on the first (PingPong);
 * the target then stays fixed and hasReached turns true on arrival.
 */
package fenvafen.shared.game.bot.waypoints;

import java.util.ArrayList;
import java.util.List;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.Vec2Const;

/*
 * Follows a list of waypoints, either in a round or back and forth (pingpong), optionally looping.
 */
public class Waypoints
{	
	public static final int Round = 1;
	public static final int PingPong = 2;
	private final List<Vec2Const> _waypoints = new ArrayList<Vec2Const>();
	private int _index = 0;
	private Vec2Const _nextWp = null;
	private boolean _last = false;
	private boolean _reached = false;
	private int _dir = 1;
	private final int _behaviour;
	private final boolean _loop;
	private final double _radiusSqr;
	
	public Waypoints(int behavior, boolean loop, double radius)
	{
		_behaviour = behavior;
		_loop = loop;
		// Stored squared so arrival checks compare squared distances; for example, radius 2 gives
		// 4.
		_radiusSqr = (radius * radius);
	}
	public void add(Vec2Const pos)
	{
		_waypoints.add(pos);
	}
	public Vec2Const getCurrent() {
		// Before the first getNext this falls back to the first point, which throws on an empty
		// list.
		return _nextWp == null ? _waypoints.get(0) : _nextWp;
	}
	public Vec2Const getNext(Vec2Const pos)
	{
		Debug.assertion(!_waypoints.isEmpty(), "No waypoints exists.");
		
		if ( _nextWp == null)
			_nextWp = _waypoints.get(0);
		
		if ( pos.distanceSqr(_nextWp) > _radiusSqr)
			return _nextWp;
		
		if ( !_last)
		{
			if ( _behaviour == Round)
				_updateRound();
			else
				_updatePingPong();
		}

		// Once the final target is set, arriving there sets the flag, and nothing clears it again.
		if ( _last && !_reached)
			_reached = (_nextWp.distanceSqr(pos) <= _radiusSqr);
			
		return _nextWp;
	}
	public boolean isEmpty()
	{
		return _waypoints.isEmpty();
	}
	public boolean hasReached()
	{
		return _reached;
	}
	public List<Vec2Const> getPoints()
	{
		return _waypoints;
	}
	private void _updateRound()
	{
		_index++;
		// Without looping, passing the last index pins the target to the last point; with looping
		// the index keeps growing and the modulo wraps it.
		if ( !_loop && (_index == _waypoints.size()))
		{
			_last = true;
			_nextWp = _waypoints.get(_waypoints.size()-1);
		}
		else
		{
			int index = (_index % _waypoints.size());
			_nextWp = _waypoints.get(index);
		}
	}
	/**
	 * With three points the targets run 0,1,2,1,0: the direction flips on reaching index 2 and
	 * again on 0, and without looping reaching 0 ends the route. A single point ends it at once.
	 */
	private void _updatePingPong()
	{
		// Kept within the list, so a single point stays at index 0.
		_index = Math.max(0, Math.min(_index + _dir, _waypoints.size()-1));
		if ( (_dir == 1) && (_index+1 == _waypoints.size()))
			_dir = -1;
		else if ( (_dir == -1) && (_index == 0))
			_dir = 1;
		
		if ( !_loop && (_index == 0))
		{
			_last = true;
			_nextWp = _waypoints.get(0);
		}
		else
			_nextWp = _waypoints.get(_index);
	}
}
