/*
 * Manual checks of the 2D collision queries. toi asserts time-of-impact results for a point moving
 * toward a circle. Each physicsTest method builds one shape at the given position and a fixed
 * shape at (20, 20), runs a single collision query with a zero motion vector, and draws the result
 * through Dbg.worldGdx. Shapes are drawn in one colour, drawn again in another when colliding, and
 * get a line along the contact normal. The draw methods need Dbg.worldGdx to be set first.
 */
package fenvafen.shadowess.debug;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Aabb2;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.math.body2.Point2;
import fenvafen.shared.math.bodyquery2.AabbVsAabb2;
import fenvafen.shared.math.bodyquery2.CircleVsAabb2;
import fenvafen.shared.math.bodyquery2.CircleVsCircle2;
import fenvafen.shared.math.bodyquery2.CollisionInfo;
import fenvafen.shared.math.bodyquery2.PointVsCircle2;

public class PhysicsTests
{
	// just some physics tests
	
	private static final CircleVsCircle2 _cvc = new CircleVsCircle2();
	private static final PointVsCircle2 _pvc = new PointVsCircle2();
	
	public static void toi()
	{
		// The point sits at the origin and the circle of radius 1 is centred at x = 21, so its
		// near edge is at x = 20. At speed 1 along x the contact comes at 20; at speed 2 (next
		// line) it comes at 10.
		Debug.assertion( _pvc.getToi( new Point2( new Vec2() ), new Circle2( new Vec2( 21.0, 0.0 ), 1.0 ), new Vec2( 1.0, 0.0 ) ) == 20.0, "wrong toi" );
		Debug.assertion( _pvc.getToi( new Point2( new Vec2() ), new Circle2( new Vec2( 21.0, 0.0 ), 1.0 ), new Vec2( 2.0, 0.0 ) ) == 10.0, "wrong toi" );
	}
	
	public static void physicsTest1( Vec2Const pos )
	{
		CollisionInfo ci2 = new CollisionInfo();

		Circle2 c0 = new Circle2( pos, 5.0 );
		Circle2 c1 = new Circle2( new Vec2( 20, 20 ), 5.0 );

		// Vec2.Zero is passed as the motion, so only static overlap is tested; ci2 is filled in by
		// the query and read below.
		_cvc.getCollisionInfo( c0, c1, Vec2.Zero, ci2 );

		Dbg.worldGdx.drawCircle( c0.getPos(), c0.getRadius(), 0xffffffff, 1.0 );
		Dbg.worldGdx.drawCircle( c1.getPos(), c1.getRadius(), 0xffffffff, 1.0 );

		if( ci2.isColliding() )
		{
			Dbg.worldGdx.drawCircle( c0.getPos(), c0.getRadius(), 0xffff00ff, 1.0 );
			Dbg.worldGdx.drawCircle( c1.getPos(), c1.getRadius(), 0xffff00ff, 1.0 );
			
			// Draws c0's contact normal scaled by 5 from its centre.
			Dbg.worldGdx.drawLine( c0.getPos(), c0.getPos().add( ci2.normalA.scale( 5.0 ) ), 0xffff, 1.0 );
		}
	}

	public static void physicsTest2( Vec2Const pos )
	{
		CollisionInfo ci2 = new CollisionInfo();

		Circle2 c0 = new Circle2( pos, 5.0 );
		Aabb2 c1 = new Aabb2( new Vec2( 20, 20 ), 5.0, 10.0 );

		new CircleVsAabb2().getCollisionInfo( c0, c1, Vec2.Zero, ci2 );

		Dbg.worldGdx.drawCircle( c0.getPos(), c0.getRadius(), 0xffffffff, 1.0 );
		Dbg.worldGdx.drawBox( c1.p1(), c1.p4(), 0xffffffff, 1.0f );

		if( ci2.isColliding() )
		{
			Dbg.worldGdx.drawCircle( c0.getPos(), c0.getRadius(), 0xffff00ff, 1.0 );
			Dbg.worldGdx.drawBox( c1.p1(), c1.p4(), 0xffff00ff, 1.0f );
			
			Dbg.worldGdx.drawLine( c0.getPos(), c0.getPos().add( ci2.normalA.scale( 5.0 ) ), 0xffff, 1.0 );
		}
		
		// Printed on every call, whether or not the shapes collide.
		System.out.println( ci2.penetration );
	}

	public static void physicsTest3( Vec2Const pos )
	{
		CollisionInfo ci2 = new CollisionInfo();

		Aabb2 c0 = new Aabb2( pos, 5.0, 10.0 );
		Aabb2 c1 = new Aabb2( new Vec2( 20, 20 ), 5.0, 10.0 );

		new AabbVsAabb2().getCollisionInfo( c0, c1, Vec2.Zero, ci2 );

		Dbg.worldGdx.drawBox( c0.p1(), c0.p4(), 0xffffffff, 1.0f );
		Dbg.worldGdx.drawBox( c1.p1(), c1.p4(), 0xffffffff, 1.0f );

		if( ci2.isColliding() )
		{
			Dbg.worldGdx.drawBox( c0.p1(), c0.p4(), 0xffff00ff, 1.0f );
			Dbg.worldGdx.drawBox( c1.p1(), c1.p4(), 0xffff00ff, 1.0f );
			
			Dbg.worldGdx.drawLine( c0.getPos(), c0.getPos().add( ci2.normalA.scale( 5.0 ) ), 0xffff, 1.0 );
		}
		
		System.out.println( ci2.penetration );
	}

}
