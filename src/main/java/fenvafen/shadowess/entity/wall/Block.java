/*
 * A circular, movable physics body built from block data. It keeps its radius for callers and
 * plays a short sound whenever it runs into a Wall.
 */
package fenvafen.shadowess.entity.wall;

import fenvafen.shadowess.client.sound.Sounds;
import fenvafen.shadowess.data.BlockData;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.physics.entity.IPhysicsEntity;
import fenvafen.shared.physics.entity.PhysicsEntity;

public class Block extends PhysicsEntity
{
	private final double _radius;
	public Block(BlockData data){
		// The second constructor argument grows with the radius, so radius 0.5 gives 40 and radius
		// 1 gives 80.
		super(new Circle2(data.getPos(), data.radius), 80*data.radius, 0.8, false, "block");
		_radius = data.radius;
	}
	@Override
	public void tick(int tick){
	}
	public double getRadius(){ return _radius; }
	@Override
	public void onCollide(IPhysicsEntity ent){
		// Only Wall contacts make a sound; contact with bots or pebbles is silent here.
		if(ent instanceof Wall)
			Sounds.obj.Block.play(0.1);
	}
}
