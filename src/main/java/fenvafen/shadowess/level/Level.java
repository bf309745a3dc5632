/*
 * Builds a playable level from LevelData and bot types, then steps it tick by tick. During
 * construction, entities are created and passed through addEntity, which registers each one with
 * the physics engine, the path graph and role-based collections. Each tick first calls remove on
 * most collections, then ticks the groups in a fixed order and runs physics. Completing or failing
 * moves the state from Play to WaitToComplete, and one second later to Done. Events queued along
 * the way are drained by popGameEvent. Entities call back into the level for pickups, sounds,
 * inputs and state.
 */
package fenvafen.shadowess.level;

import java.util.List;

import fenvafen.shadowess.GameConstants;
import fenvafen.shadowess.TickVars;
import fenvafen.shadowess.data.BlockData;
import fenvafen.shadowess.data.BotData;
import fenvafen.shadowess.data.BotTypeData;
import fenvafen.shadowess.data.LevelData;
import fenvafen.shadowess.data.PickupData;
import fenvafen.shadowess.data.WallData;
import fenvafen.shadowess.debug.Dbg;
import fenvafen.shadowess.entity.bot.EnemyBot;
import fenvafen.shadowess.entity.bot.PathBooker;
import fenvafen.shadowess.entity.bot.PlayerBot;
import fenvafen.shadowess.entity.pickup.CoinPickup;
import fenvafen.shadowess.entity.pickup.KeyPickup;
import fenvafen.shadowess.entity.pickup.PebblePickup;
import fenvafen.shadowess.entity.pickup.Pickup;
import fenvafen.shadowess.entity.sound.Sound;
import fenvafen.shadowess.entity.wall.Block;
import fenvafen.shadowess.entity.wall.Exit;
import fenvafen.shadowess.entity.wall.MenuExit;
import fenvafen.shadowess.entity.wall.Wall;
import fenvafen.shadowess.entity.weapon.Pebble;
import fenvafen.shared.algorithm.spatial.SpatialHash;
import fenvafen.shared.debug.Debug;
import fenvafen.shared.entity.EntityCollection;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.game.bot.waypoints.Waypoints;
import fenvafen.shared.graph.CellGraph;
import fenvafen.shared.graph.IPathEntity;
import fenvafen.shared.input.KeyboardInput;
import fenvafen.shared.input.MouseInput;
import fenvafen.shared.math.Random;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Aabb2;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.physics.PhysicsEngine;
import fenvafen.shared.physics.PhysicsQuery;
import fenvafen.shared.physics.entity.IPhysicsEntity;
import fenvafen.shared.util.collections.DynamicArray;
import fenvafen.shared.util.collections.GcArray;

public class Level
{
	public enum GameState { Play, WaitToComplete, Done  }

	private LevelData _levelData;
	private List<BotTypeData> _botTypes;
	private CellGraph _graph;

	private final Vec2 _min = new Vec2();
	private final Vec2 _max = new Vec2();
	private final Vec2 _center = new Vec2();
	
	/**
	 * The same spatial hash is handed to the physics engine below, so physics and queries share
	 * one index.
	 */
	private final SpatialHash _spatialHash = new SpatialHash(4, 1009, 8);
	private final PhysicsEngine _physicsEngine = new PhysicsEngine(0, 10, _spatialHash, 0.01);
	private final EntityCollection _walls = new EntityCollection();
	private final EntityCollection _seekers = new EntityCollection();
	private final EntityCollection _hiders = new EntityCollection();
	private final EntityCollection _sounds = new EntityCollection();
	private final EntityCollection _pickups = new EntityCollection();
	private final EntityCollection _weapons = new EntityCollection();
	private final EntityCollection _exits = new EntityCollection();
	/**
	 * Holds every added entity; the other collections are role subsets, and one entity can sit in
	 * several, such as a Wall in both _walls and _shadowCasters.
	 */
	private final EntityCollection _all = new EntityCollection();
	private final EntityCollection _shadowCasters = new EntityCollection();
	private final PathBooker _pathBooker = new PathBooker();
	private final GcArray<GameEvent> _events = new DynamicArray<GameEvent>();
	private final Random _random = new Random(1234);
	
	private GameState _state = GameState.Play;
	/**
	 * Set only by setComplete, so it stays false after a failure; isFail relies on this.
	 */
	private boolean _isCompleted = false;
	private int _completeTick;
	private int _seen = 0;
	/**
	 * Updated only when tick runs to its end, so it stays unchanged through the one-second wait
	 * before Done.
	 */
	private int _lastTick = 0;
	private MouseInput _mouseInput;
	private KeyboardInput _keyboardInput;
	private double _difficulty;
	private boolean _isFull;
	/**
	 * Set in _generate for game levels and replaced by the value passed to setComplete.
	 */
	private int _nextLevelNo;
	
	public Level(LevelData levelData, List<BotTypeData> botTypes, MouseInput mouseInput, KeyboardInput keyboardInput, double difficulty, boolean resetLevelProgress, boolean full){
		_mouseInput = mouseInput;
		_keyboardInput = keyboardInput;
		_difficulty = difficulty;
		_isFull = full;		
		_levelData = levelData;
		_botTypes = botTypes;
		// Inputs and flags must be assigned first, because _generate reads _isFull and entities
		// built there, such as MenuExit, read the mouse input in their constructors.
		_generate(resetLevelProgress);
		save();
		_events.add(GameEvent.LevelStart);
	}
	public void addEvent(GameEvent evt) { _events.add(evt); }
	/**
	 * Ids 1 to 100 count as game levels; other ids get no Exit or border walls from _generate, and
	 * _nextLevelNo stays 0.
	 */
	public boolean isGame(){ return _levelData.id > 0 && _levelData.id <= 100; }
	public boolean isFull(){ return _isFull; }
	public void tick(int tick){
		// Removal runs before any entity ticks; _walls and _exits are not included in this pass.
		_all.remove();
		_sounds.remove();
		_seekers.remove();
		_hiders.remove();
		_weapons.remove();
		_pickups.remove();
		_shadowCasters.remove();
		_pathBooker.tick(tick);		
		_walls.tick(tick);
		_weapons.tick(tick);
		_pickups.tick(tick);
		// Exits tick after pickups and before physics, so a touch recorded during this tick's
		// physics step leads to completion on the next tick.
		_exits.tick(tick);
		Dbg.pt.start("enemies");
		_seekers.tick(tick);
		Dbg.pt.stop();
		// This runs after the seekers' own tick and before physics, and only once the level is
		// completed.
		if(_isCompleted)
			for(IEntity ent : _seekers.getEntities()) //Re-set each seeker's position to its current one
				ent.setPos(ent.getPos());
		Dbg.pt.start("player");
		_hiders.tick(tick);
		Dbg.pt.stop();
		Dbg.pt.start("physics");
		_physicsEngine.tick(tick);
		Dbg.pt.stop();
		_sounds.tick(tick);
		
		// Entities keep ticking during the wait. For example, if one second were 60 ticks,
		// completing at tick 500 would set Done at tick 560.
		if(_state == GameState.WaitToComplete){
			if(tick < _completeTick + TickVars.sec2Tick(1.0))
				return;
			_state = GameState.Done;
		}
		_lastTick = tick;
	}
	public void setComplete(int tick, int nextLevelNo){
		// Only the first call while in Play takes effect, so the first next level number passed in
		// wins.
		if(_state == GameState.Play){
			_events.add(GameEvent.LeaveLevel);
			_completeTick = tick;
			_state = GameState.WaitToComplete;
			_isCompleted = true;
			_nextLevelNo = nextLevelNo;
		}
	}
	/**
	 * Returns null when the queue is empty, so callers can loop until null.
	 */
	public GameEvent popGameEvent(){ return _events.isEmpty() ? null : _events.pop(); }
	public SpatialHash getSpatialHash(){ return _spatialHash; }
	public int getLevelNo(){ return _levelData.id; }
	public int getNextLevelNo(){ return _nextLevelNo; }
	public GameState getState(){ return _state; }
	public int getLastTick(){ return _lastTick; }
	public boolean isDone(){ return _state == GameState.Done; }
	public boolean isComplete(){ return _isCompleted; }
	/**
	 * This is simply the negation of isComplete, so it is true during normal play as well as after
	 * a failure.
	 */
	public boolean isFail(){ return !_isCompleted; }
	public void setFail(int tick){
		// Behaves like setComplete but queues Restart and leaves _isCompleted false.
		if(_state == GameState.Play){
			_events.add(GameEvent.Restart);
			_completeTick = tick;
			_state = GameState.WaitToComplete;
		}
	}
	/**
	 * Jumps straight to Done with no event and no wait.
	 */
	public void restart(){ _state = GameState.Done; }
	public CellGraph getGraph(){ return _graph; }
	public Iterable<IEntity> getWalls(){ return _walls.getEntities(); }
	public Iterable<IEntity> getHiders(){ return _hiders.getEntities(); }
	/**
	 * Returns the first hider, cast to PlayerBot, or null when there are none.
	 */
	public PlayerBot getHuman(){ return _hiders.isEmpty() ? null : (PlayerBot)_hiders.getEntities().iterator().next(); }
	public Iterable<IEntity> getSeekers(){ return _seekers.getEntities(); }
	public Iterable<IEntity> getShadowCasters(){ return _shadowCasters.getEntities(); }
	public Iterable<IEntity> getSounds(){ return _sounds.getEntities(); }
	public Iterable<IEntity> getPickups(){ return _pickups.getEntities(); }
	public Iterable<IEntity> getEntities(){ return _all.getEntities(); }
	public PhysicsEngine getPhysicsEngine(){ return _physicsEngine; }
	public PhysicsQuery getPhysicsQuery(){ return _physicsEngine.getQuery(); }
	public PathBooker getPathBooker(){ return _pathBooker; }
	public void addSound(Sound sound){ _sounds.add(sound); }
	public LevelData getLevelData(){ return _levelData; }
	public void incSeen(){ _seen++; }
	public int getSeen(){ return _seen; }
	
	public void save(){
	}
	/**
	 * _graph must already exist; _generate builds it before adding any entity.
	 */
	public void addEntity(IEntity ent){
		_all.add(ent);
		if(ent instanceof IPhysicsEntity){
			_physicsEngine.add((IPhysicsEntity)ent);
		}
		if(ent instanceof IPathEntity)
			_graph.addObstacle((IPathEntity)ent);			
		// The branches are tried in order and only the first match applies, so an entity goes into
		// at most one role group here. Blocks are only shadow casters, and Level never ticks them.
		if(ent instanceof Pickup)
			_pickups.add(ent);
		else if(ent instanceof Wall){
			_walls.add(ent);
			_shadowCasters.add(ent);
		}else if(ent instanceof EnemyBot){
			_seekers.add(ent);
			_shadowCasters.add(ent);
		}else if(ent instanceof PlayerBot){
			_hiders.add(ent);
			_shadowCasters.add(ent);
		}else if(ent instanceof Pebble) 			
			_weapons.add(ent);
		else if(ent instanceof Block)
			_shadowCasters.add(ent);
		else if(ent instanceof CoinPickup)
			_pickups.add(ent);
		else if(ent instanceof Exit){
			_exits.add(ent);
			// Among exits, only MenuExit casts shadows.
			if(ent instanceof MenuExit)
				_shadowCasters.add(ent);
		}		
	}
	/**
	 * botRadius ends up as the largest radius among the level's bot types, or 0 with no bots. It
	 * sets the graph's clearance and the waypoint spacing.
	 */
	private void _generate(boolean resetLevelProgress){
		double botRadius = 0.0;
		for(BotData bot : _levelData.getBots()){
			// Each BotData gets its resolved type stored for later use by the bot constructors.
			bot.typeData = findBotType(bot.type);
			botRadius = Math.max(bot.typeData.radius, botRadius);
		}
		
		_min.set(0, 0);
		_max.set(_levelData.size);
		_center.set(_max).scaleSelf(0.5);
		_graph = new CellGraph(_max.x, _max.y, 2, botRadius, 1, CellGraph.FourDirs);		

		if(isGame()){
			// Order matters here. With a reset the value starts at 0, but ids 40 and 100 still
			// override it to 100 and 1000. After that, in a non-full game, any id at or above
			// LevelsInDemo forces 0.
			_nextLevelNo = resetLevelProgress ? 0 : _levelData.id + 1;
			if(_levelData.id == 40)
				_nextLevelNo = 100;
			if(_levelData.id == 100)
				_nextLevelNo = 1000;
			if(!_isFull && _levelData.id >= GameConstants.LevelsInDemo)
				_nextLevelNo = 0;
			// The exit is a circle of radius 1.5 at the data's exit position.
			addEntity(new Exit(this, new Circle2(_levelData.getExitPos(), 1.5), _nextLevelNo));
		
			// These are four walls one unit thick along the edges. For a 20 by 15 level, left
			// covers x 0 to 1 and right covers x 19 to 20. Bottom stops at x 19, where the right
			// wall takes over.
			if(_levelData.id != 100){
				Wall left = new Wall(this, new Aabb2(new Vec2(), new Vec2(1, _max.y)), 0, 5);
				Wall top = new Wall(this, new Aabb2(new Vec2(), new Vec2(_max.x, 1)), 0, 5);
				Wall right = new Wall(this, new Aabb2(new Vec2(_max.x-1, 0), new Vec2(_max.x, _max.y)), 0, 5);
				Wall bottom = new Wall(this, new Aabb2(new Vec2(0, _max.y-1), new Vec2(_max.x-1, _max.y)), 0, 5);
				addEntity(left);
				addEntity(top);
				addEntity(right);
				addEntity(bottom);
			}
		}
	
		for(WallData wall : _levelData.getWalls()){
			Wall newWall = new Wall(this, wall.getBody(), 0, 5);
			addEntity(newWall);
		}
		for(BotData bot : _levelData.getBots()){
			// Spacing uses twice the largest bot radius, not each bot's own radius.
			Waypoints wps = new Waypoints(Waypoints.Round, true, botRadius*2);
			for(Vec2Const p : bot.getWps())
				wps.add(p);
			// The type "you" makes the player; any other type makes an enemy, and only enemies
			// receive the waypoints.
			if(bot.type.equals("you")){
				PlayerBot human = new PlayerBot(bot, this);
				addEntity(human);
			}else{
				addEntity(new EnemyBot(bot, this, wps));
			}
		}
		// Coins are numbered 0, 1, 2 and so on in data order.
		int coinNo = 0;
		for(PickupData pickup : _levelData.getPickups()){
			Pickup pick = null;
			if(pickup.type.equals("key"))
				pick = new KeyPickup(this, pickup.getPos());
			else if(pickup.type.equals("pebble"))
				pick = new PebblePickup(this, pickup.getPos());
			else if(pickup.type.equals("coin"))
				pick = new CoinPickup(this, pickup.getPos(), coinNo++);							
			addEntity(pick);
		}
		for(BlockData block : _levelData.getBlocks()){
			Block newBlock = new Block(block);
			addEntity(newBlock);
		}
	}
	/**
	 * Returns the first type with an exactly equal name; with no match it raises Debug.assertion
	 * and returns null.
	 */
	private BotTypeData findBotType(String type){
		for(BotTypeData data : _botTypes)
			if(data.type.equals(type))
				return data;
		Debug.assertion(false, "Could not find bot type: " + type);
		return null;
	}
	public KeyboardInput getKeyboardInput(){ return _keyboardInput; }
	public MouseInput getMouseInput(){ return _mouseInput; }
	public Vec2Const getCenter(){ return _center; }
	/**
	 * The level always starts at the origin, so the max corner doubles as its size.
	 */
	public Vec2Const getSize(){ return _max; }
}
