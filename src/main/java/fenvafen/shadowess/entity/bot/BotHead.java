/*
 * A zero-radius head entity that rides on a parent transform and carries the bot's senses: a view
 * frustum sized by the type's fov and range, a hearing circle, and a light built on that same
 * frustum. Each tick it copies the parent position, then aligns the frustum with its own
 * direction. That direction is turned separately, so it can differ from the body's.
 */
package fenvafen.shadowess.entity.bot;

import fenvafen.shadowess.data.BotData;
import fenvafen.shadowess.entity.bot.sense.ISensor;
import fenvafen.shadowess.entity.light.Light;
import fenvafen.shared.math.Transform2;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.math.body2.Frustum2;
import fenvafen.shared.math.body2.IBody2;
import fenvafen.shared.physics.entity.PhysicsEntity;

public class BotHead extends PhysicsEntity implements ISensor
{
	private Transform2 _parent;
	
	private Frustum2 _seeingBody;
	private Circle2 _hearingBody;

	private Light _frontLight;

	public BotHead( Vec2Const dir, Transform2 parent, BotData data )
	{
		super( new Circle2( parent.getPos(), 0.0 ), 1.0, 0.0, false, "head" );
		setDir( dir );

		_parent = parent;
		// The initial Vec2.Right direction is replaced by the head's direction on the first tick.
		_seeingBody = new Frustum2( getPos(), Vec2.Right, data.typeData.fov, data.typeData.range );
		_hearingBody = new Circle2( Vec2.Zero, data.typeData.hearRadius );
		_frontLight = new Light( dir, _seeingBody );
	}

	@Override
	public void tick( int time )
	{
		setPos( _parent.getPos() );
		
		_seeingBody.setPos( getPos() );
		_seeingBody.setDir( getDir() );
	}

	@Override
	public IBody2 getSeeingBody() { return _seeingBody; }
	@Override
	public IBody2 getHearingBody() { return _hearingBody.cloneAt( getPos() ); }

	public Light getLight() { return _frontLight; }
}
