/*
 * The user-controlled bot. It uses NoNavigation with a TurnOrMoveControl driven by an exit goal, a
 * mouse-control goal and a touch goal. Collisions pick up keys, pebbles and coins, or react to
 * wall bumps with a chat event, a short vibration and a random collide sound. Chat events wait in
 * a queue until popped, and collected coin ids are kept in a set.
 */
package fenvafen.shadowess.entity.bot;

import com.badlogic.gdx.Gdx;

import java.util.HashSet;
import java.util.Set;

import fenvafen.shadowess.client.sound.Sounds;
import fenvafen.shadowess.data.BotData;
import fenvafen.shadowess.entity.bot.goal.ExitGoal;
import fenvafen.shadowess.entity.bot.goal.TopDownMouseControlGoal;
import fenvafen.shadowess.entity.bot.goal.TouchGoal;
import fenvafen.shadowess.entity.pickup.CoinPickup;
import fenvafen.shadowess.entity.pickup.KeyPickup;
import fenvafen.shadowess.entity.pickup.PebblePickup;
import fenvafen.shadowess.entity.wall.Wall;
import fenvafen.shadowess.level.Level;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.game.bot.control.TurnOrMoveControl;
import fenvafen.shared.game.bot.navigation.NoNavigation;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.math.body2.Frustum2;
import fenvafen.shared.physics.entity.IPhysicsEntity;
import fenvafen.shared.util.collections.DynamicArray;
import fenvafen.shared.util.collections.GcArray;

//
// A bot controlled by user. Not using standard bot logic.
//

// TODO: should not be a bot..?
public class PlayerBot extends Bot
{
	/**
	 * Coin, Bump and TutorialMove are pushed within this class; the others only through
	 * pushChatEvent.
	 */
	public enum ChatEvent
	{
		Move,
		Bump,
		Coin,
		Touch,
		Hint,
		TutorialMove,
	}
	
	/**
	 * Coin pickup ids; as a set, the same id is counted only once.
	 */
	private final Set<Integer> _collected = new HashSet<Integer>();
	private final GcArray<ChatEvent> _chatEvents = new DynamicArray<ChatEvent>();
	
	public PlayerBot( BotData data, Level level )
	{
		super( new Circle2( data.getPos(), data.typeData.radius ), 10.0, data, level );
		// Starts facing up when spawned above y = 40, otherwise down.
		setDir( getPos().y > 40 ? Vec2.Up : Vec2.Down );
		
		double maxApproach = 2.0;
		TurnOrMoveControl controller = new TurnOrMoveControl( this, data.typeData.speed, maxApproach, 20.0 );
		setNavigation( new NoNavigation( controller ) );

		addGoal( 1, new ExitGoal( this ) );
		addGoal( 2, new TopDownMouseControlGoal( this, level.getMouseInput(), getNavigation(), controller ) );
		addGoal( 3, new TouchGoal( this, level.getMouseInput()) );

		// On level 1 the movement tutorial event is queued before any other.
		if( level.getLevelNo() == 1 )
			_chatEvents.add( ChatEvent.TutorialMove );
	}
	
	public void pushChatEvent( ChatEvent event ) { _chatEvents.add( event ); }
	/**
	 * Returns null when no event is waiting.
	 */
	public ChatEvent popChatEvent() { return _chatEvents.isEmpty() ? null : _chatEvents.pop(); }
	
	@Override
	public void onCollide( IPhysicsEntity entity )
	{
		// Pickups are removed on contact; unlike EnemyBot, this override does not call the base
		// onCollide.
		if( entity instanceof KeyPickup )
		{
			entity.remove();
			Sounds.obj.KeyPickup.play();
		}
		else if( entity instanceof PebblePickup )
		{
			entity.remove();
			incPebbles();
			Sounds.obj.PebblePickup.play();
		}
		else if( entity instanceof CoinPickup )
		{
			entity.remove();
			_collected.add( ((CoinPickup)entity).getPickupId() );
			pushChatEvent( ChatEvent.Coin );
			Sounds.obj.StarPickup.play( 0.2 );
		}
		else if( entity instanceof Wall )
		{
			pushChatEvent( ChatEvent.Bump );
			// Vibrates for 20 milliseconds, the unit libGDX uses.
			Gdx.input.vibrate( 20 );
			Sounds.obj.Collide.getRandom().play();
		}
	}

	@Override
	public Frustum2 getLightBody()
	{
		// The player has no light frustum, so callers must handle null.
		return null;
	}

	/**
	 * Returns the first seeker other than this bot, or null if there is none.
	 */
	public IEntity getFirst()
	{
		for( IEntity entity : getLevel().getSeekers() )
		{
			if( entity != this )
				return entity;
		}
		return null;
	}

	/**
	 * Returns the live set, not a copy.
	 */
	public Set<Integer> getCollectedStars() { return _collected; }
}
