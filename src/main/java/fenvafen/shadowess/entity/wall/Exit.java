/*
 * A goal area that stays closed and blocks contacts while any KeyPickup remains among the level's
 * pickups. Each tick it scans those pickups and opens once none are left. After that, a PlayerBot
 * touching it marks it reached. On the following ticks, if the level is still in Play, it asks the
 * level to complete with its next level number.
 */
package fenvafen.shadowess.entity.wall;

import fenvafen.shadowess.client.sound.Sounds;
import fenvafen.shadowess.entity.bot.PlayerBot;
import fenvafen.shadowess.entity.pickup.KeyPickup;
import fenvafen.shadowess.level.Level;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.math.body2.IBody2;
import fenvafen.shared.physics.entity.IPhysicsEntity;
import fenvafen.shared.physics.entity.PhysicsEntity;

public class Exit extends PhysicsEntity
{
	private boolean _hasReached = false;
	private boolean _isOpen = false;
	private final Level _level;
	private final int _nextLevelNo;
	public Exit(Level level, IBody2 body, int nextLevelNo){
		super(body, 1.0, 0.0, true, "goal");
		_level = level;
		_nextLevelNo = nextLevelNo;
		close();
	}
	public Level getLevel(){ return _level; }
	@Override
	public void tick(int tick){
		if(!isOpen()){
			boolean hasKey = false;
			for(IEntity ent : _level.getPickups()){
				if(ent instanceof KeyPickup){
					hasKey = true;
					break;
				}
			}
			if(!hasKey){
				open();
				// The tick check keeps the exit silent when it opens on the very first tick, as in
				// a level that starts without keys.
				if(tick > 1) Sounds.obj.OpenExit.play();
			}
		}else if(_level.getState() == Level.GameState.Play && hasReached()){
			// setComplete ignores calls outside Play, so repeating this every tick after reaching
			// is harmless.
			_level.setComplete(tick, _nextLevelNo);
		}
	}
	public int getNextLevelNo() { return _nextLevelNo; }
	@Override
	public boolean shouldResolveContact(IPhysicsEntity ent){
		// A closed exit has its contacts resolved like a barrier; an open one does not.
		return !_isOpen;
	}
	@Override
	public void onCollide(IPhysicsEntity ent){
		if(ent instanceof PlayerBot && _isOpen){
			// The sound plays only on the first player contact after opening.
			if(!_hasReached)
				Sounds.obj.Exit.play();
			_hasReached = true;
		}
	}
	/**
	 * This also needs the exit to be open, so closing it again makes hasReached false even after a
	 * touch.
	 */
	public boolean hasReached(){ return _isOpen && _hasReached; }
	public boolean isOpen(){ return _isOpen; }
	public void setOpen(boolean isOpen){ _isOpen = isOpen; }
	public void open(){ _isOpen = true; }
	public void close(){ _isOpen = false; }

}
