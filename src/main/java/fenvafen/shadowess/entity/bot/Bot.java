/*
 * Shared base for the game's bots on top of DynamicBot. It holds health, a pebble count, an active
 * flag and a Transform2 that is updated to the body's position each tick, so that parts such as a
 * head can follow it. An inactive bot still updates that transform but skips the base tick.
 */
package fenvafen.shadowess.entity.bot;

import fenvafen.shadowess.data.BotData;
import fenvafen.shadowess.data.BotTypeData;
import fenvafen.shadowess.debug.Dbg;
import fenvafen.shadowess.level.Level;
import fenvafen.shared.debug.Debug;
import fenvafen.shared.game.bot.DynamicBot;
import fenvafen.shared.game.bot.goal.Goal;
import fenvafen.shared.graph.Path;
import fenvafen.shared.math.Transform2;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.math.body2.Frustum2;
import fenvafen.shared.math.body2.IBody2;

public abstract class Bot extends DynamicBot
{
	private boolean _active = true;
	private int _pebbles = 0;

	private double _health, _maxHealth;
	
	protected Transform2 _transform;

	private BotData _botData;
	private Level _level;
	private PathBooker _pathBooker;
	
	/**
	 * Runs once when Bot is first loaded, so Dbg.pt must be assigned before then for Debug to see
	 * it; a later change to Dbg.pt is not copied.
	 */
	static
	{
		Debug.pt = Dbg.pt;
	}
	
	public BotTypeData getData() { return _botData.typeData; }
	
	public Bot(IBody2 body, double mass, BotData data, Level level)
	{
		super( body, mass, "Bot" );

		_health = data.typeData.health;
		_maxHealth = _health;
		
		// Built from the body's position and direction at construction; only the position is
		// refreshed in tick.
		_transform = new Transform2( getPos(), getDir(), null );
		
		_botData = data;
		_level = level;
		_pathBooker = level.getPathBooker();
	}

	@Override
	public void tick( int time )
	{
		// Placed before the active check so the transform follows the body even while the bot is
		// inactive.
		_transform.setPos( getPos() );
		
		if( _active )
			super.tick( time );
	}
	
	// level
	
	public Level getLevel() { return _level; }
	
	// active
	
	public boolean isActive() { return _active; }
	public void setActive( boolean active ) { _active = active; }

	// getters/setters

	public double getHealth() { return _health; }
	public double getHealthPercent() { return _health / _maxHealth; }
	public abstract Frustum2 getLightBody();
	
	/**
	 * Assumes the body is a Circle2, as both subclasses here pass one; any other body throws
	 * ClassCastException.
	 */
	public double getRadius() { return ((Circle2)getBody()).getRadius(); }
	
	public int getPebbles() { return _pebbles; }
	public void decPebbles() { _pebbles--; }
	public void incPebbles() { _pebbles++; }

	// bookings (so many bots doesn't go to same place)
	
	@Override
	public void addGoal( int priority, Goal goal )
	{
		super.addGoal( priority, goal );
	}

	public void bookGoal()
	{
		// Only the last node of the path, its destination, is booked; an empty path books nothing.
		Path path = getNavigation().getPath();
		if( !path.isEmpty() )
			_pathBooker.book( path.peekLast() );
	}
}
