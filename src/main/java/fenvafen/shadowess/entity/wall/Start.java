/*
 * A physics body tagged "start" whose tick does nothing, so it only marks a place in the level.
 */
package fenvafen.shadowess.entity.wall;

import fenvafen.shared.math.body2.IBody2;
import fenvafen.shared.physics.entity.PhysicsEntity;

public class Start extends PhysicsEntity
{
	public Start(IBody2 body){
		super(body, 10, 0, true, "start");
	}
	@Override
	public void tick(int tick){
	}
}
