/*
 * A thrown pebble that a MoveControl steers from its start toward a target. Along the way it
 * computes an arc height from the share of the distance covered. The pebble is removed when it
 * reaches the target or collides with a Wall or Block. Every hit except one on a Block adds a
 * Sound to the level and plays a hit sound.
 */
package fenvafen.shadowess.entity.weapon;

import fenvafen.shadowess.client.sound.Sounds;
import fenvafen.shadowess.entity.sound.Sound;
import fenvafen.shadowess.entity.wall.Block;
import fenvafen.shadowess.entity.wall.Wall;
import fenvafen.shadowess.level.Level;
import fenvafen.shared.game.bot.control.MoveControl;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.physics.entity.IPhysicsEntity;
import fenvafen.shared.physics.entity.PhysicsEntity;

public class Pebble extends PhysicsEntity
{
	/**
	 * Arc height from 0 to 1, recomputed each tick from progress along the throw.
	 */
	private double _z = 0;
	private final Level _level;
	private final Vec2 _start;
	private final MoveControl _moveControl;
	private final double _totalDist;
	public Pebble(Vec2Const start, Vec2Const target, Level level){
		super(new Circle2(start, 0.3), 5.0, 0.0, false, "pebble");
		setDir(target.sub(start));
		_level = level;
		_start = start.clone();
		_moveControl = new MoveControl(this, 2.5, 1.5);
		_moveControl.setWantedPosition(target);
		_totalDist = target.distance(start);
	}
	/**
	 * Doubling puts the peak at height 2 halfway along the throw.
	 */
	public double getZ(){ return 2*_z; }
	@Override
	public void tick(int tick){
		// For example, a throw of 10 with 5 covered gives sin(0.5π) = 1, so getZ returns 2; at
		// either end the value is 0.
		_z = Math.sin(getPos().distance(_start)/_totalDist*Math.PI);
		// Arrival is checked before the move step, so the pebble is removed on the tick after
		// MoveControl reports it has reached the target.
		if(_moveControl.hasReached())
			_hit(null);
		_moveControl.tick(tick);
	}
	@Override
	public boolean canCollide(IPhysicsEntity ent){
		// Only walls and blocks can stop a pebble; bots and pickups are passed over.
		return (ent instanceof Wall || ent instanceof Block);
	}
	@Override
	public void onCollide(IPhysicsEntity ent){
		_hit(ent);
	}
	private void _hit(IPhysicsEntity ent){
		// Reaching the target calls this with null, which is not a Block, so a landing makes noise
		// and a Block hit does not.
		if(!(ent instanceof Block)){
			_level.addSound(new Sound(getPos()));
			Sounds.obj.PebbleHit.play();
		}
		remove();
	}
}
