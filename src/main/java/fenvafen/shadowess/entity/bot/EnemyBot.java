/*
 * A guard bot that moves over the level graph with TurnMoveControl, looks around with a separately
 * turned head, and senses hiders, sounds and pickups through that head. Goals are added with
 * priorities 1 to 5: chase and investigate the player, then waypoint walk, random walk and look
 * around. Catching the player happens in onCollide, which only sets a flag. The next tick turns
 * that flag into a level failure, stamped with that tick's time.
 */
package fenvafen.shadowess.entity.bot;

import fenvafen.shadowess.client.sound.Sounds;
import fenvafen.shadowess.data.BotData;
import fenvafen.shadowess.entity.bot.goal.ChaseGoal;
import fenvafen.shadowess.entity.bot.goal.InvestigateGoal;
import fenvafen.shadowess.entity.bot.goal.LookAroundGoal;
import fenvafen.shadowess.entity.bot.goal.RandomWalkGoal;
import fenvafen.shadowess.entity.bot.goal.WaypointWalkGoal;
import fenvafen.shadowess.entity.bot.sense.Sensing;
import fenvafen.shadowess.entity.light.Light;
import fenvafen.shadowess.level.Level;
import fenvafen.shared.game.bot.control.TurnControl;
import fenvafen.shared.game.bot.control.TurnMoveControl;
import fenvafen.shared.game.bot.navigation.PathNavigation;
import fenvafen.shared.game.bot.waypoints.Waypoints;
import fenvafen.shared.graph.SimpleEdgeEvaluator;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.math.body2.Frustum2;
import fenvafen.shared.physics.entity.IPhysicsEntity;

public class EnemyBot extends Bot
{
	private boolean _tookPlayer = false, _ignorePlayer = false;
	
	/**
	 * Holds the same level that was passed to the base constructor; getLevel is overridden to
	 * return it.
	 */
	private Level _level;
	private BotHead _head;
	private TurnControl _headControl;
	private Sensing _sensing;

	public Light getLight() { return _head.getLight(); }
	public TurnControl getHeadControl() { return _headControl; }
	public void lookAt( Vec2Const dir ) { _headControl.setWantedDir( dir ); }
	public boolean isLookingAligned() { return _headControl.isAligned(); }
	public Sensing getSensing() { return _sensing; }
	@Override
	public Level getLevel() { return _level; }
	@Override
	public Frustum2 getLightBody() { return (Frustum2)_head.getLight().getBody(); }
	
	public EnemyBot( BotData data, Level level, Waypoints waypoints )
	{
		super( new Circle2( data.getPos(), data.typeData.radius ), 5.0, data, level );

		double maxApproach = 20.0;
		TurnMoveControl moveControl = new TurnMoveControl( this, data.typeData.speed, maxApproach, data.typeData.turnSpeed );
		setNavigation( new PathNavigation( moveControl, level.getGraph(), new SimpleEdgeEvaluator( 1 ), 4 ) );

		_level = level;
		// Level 100 turns off player handling: no chase or investigate goals, and no catch on
		// collision.
		_ignorePlayer = _level.getLevelNo() == 100;
		
		_head = new BotHead( Vec2.createRandomDir(), _transform, data );
		
		// headSpeed is 0 only for the type named overseeer on levels below 30, which gives a fixed
		// turn rate of 1.5. Otherwise the rate is random in [1.5, 3.5).
		double headSpeed = data.typeData.name.equalsIgnoreCase( "overseeer" ) && _level.getLevelNo() < 30 ? 0.0 : 1.0;
		_headControl = new TurnControl( _head, headSpeed * Math.random() * 2.0 + 1.5 );
		_headControl.setWantedDir( Vec2.createRandomDir() );
		
		_sensing = new Sensing( _head, level.getHiders(), level.getSounds(), level.getPickups(), level.getPhysicsQuery(), this );

		if( !_ignorePlayer )
		{
			addGoal( 1, new ChaseGoal( this ) );
			addGoal( 2, new InvestigateGoal( this ) );
		}
		addGoal( 3, new WaypointWalkGoal( this, waypoints ) );
		addGoal( 4, new RandomWalkGoal( this ) );
		addGoal( 5, new LookAroundGoal( this ) );
	}
	
	@Override
	public void tick( int time )
	{
		// Order matters here. The base tick refreshes _transform, then the head control turns the
		// head, then the head copies the new position and syncs its frustum.
		super.tick( time );
		_headControl.tick( time );
		_head.tick( time );

		// Failure is raised here rather than in onCollide because only tick has the time; the flag
		// is cleared so it fires once.
		if( _tookPlayer )
		{
			_level.setFail( time );
			_tookPlayer = false;
		}
	}
	
	@Override
	public void onCollide( IPhysicsEntity entity )
	{
		super.onCollide( entity );
		
		if( !_ignorePlayer && entity instanceof PlayerBot )
		{
			PlayerBot bot = (PlayerBot)entity;
			// The player is caught only if it is the closest thing the head currently sees;
			// touching an unseen player does nothing.
			if( _sensing.getClosestSeen() == bot )
			{
				_tookPlayer = true;
				bot.remove();
				Sounds.obj.Died.play();
			}
		}
	}
}
