/*
 * Answers collision questions about two 2D bodies by handing them to a query object chosen from a
 * CollisionMappings table, which the constructor fills with one query per supported pair of body
 * types. When the chosen mapping is flipped, the bodies are passed in reverse order and the
 * results that depend on direction are corrected: the normal is negated, and the relative velocity
 * is negated before the query runs. The entity overloads first build the velocity of a relative to
 * b in the shared scratch vector, then call the body overloads.
 */
package fenvafen.shared.physics.collision;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Aabb2;
import fenvafen.shared.math.body2.BodyTypes;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.math.body2.Frustum2;
import fenvafen.shared.math.body2.IBody2;
import fenvafen.shared.math.body2.LineSegment2;
import fenvafen.shared.math.body2.Point2;
import fenvafen.shared.math.bodyquery2.AabbVsAabb2;
import fenvafen.shared.math.bodyquery2.CircleVsAabb2;
import fenvafen.shared.math.bodyquery2.CircleVsCircle2;
import fenvafen.shared.math.bodyquery2.CircleVsLineSegment2;
import fenvafen.shared.math.bodyquery2.CircleVsPrimitive2;
import fenvafen.shared.math.bodyquery2.CollisionInfo;
import fenvafen.shared.math.bodyquery2.PointVsAabb2;
import fenvafen.shared.math.bodyquery2.PointVsCircle2;
import fenvafen.shared.math.bodyquery2.PointVsPoint2;
import fenvafen.shared.math.bodyquery2.PrimitiveVsPrimitive2;
import fenvafen.shared.physics.entity.IPhysicsEntity;

public class CollisionDetector
{
	private final CollisionMappings _mappings=new CollisionMappings();
	/**
	 * Scratch vector shared by the entity overloads and the swapped queries, so one detector must
	 * not be used from two threads at once.
	 */
	private final Vec2 _deltaVel=new Vec2();

	public CollisionDetector()
	{
		// Each pair is registered once, and CollisionMappings also fills the reversed cell with a
		// flipped mapping, so an Aabb2 against a Circle2 reaches CircleVsAabb2 with its arguments
		// swapped.
		_mappings.addMapping(Circle2.TypeId,Circle2.TypeId,new CircleVsCircle2());
		_mappings.addMapping(Circle2.TypeId,Aabb2.TypeId,new CircleVsAabb2());
		_mappings.addMapping(Circle2.TypeId,LineSegment2.TypeId,new CircleVsLineSegment2());
		_mappings.addMapping(Circle2.TypeId,Frustum2.TypeId,new CircleVsPrimitive2());
		_mappings.addMapping(Aabb2.TypeId,Aabb2.TypeId,new AabbVsAabb2());
		_mappings.addMapping(Point2.TypeId,Circle2.TypeId,new PointVsCircle2());
		_mappings.addMapping(Point2.TypeId,Aabb2.TypeId,new PointVsAabb2());
		_mappings.addMapping(Point2.TypeId,Point2.TypeId,new PointVsPoint2());

		// This pair is keyed by the enum ordinal rather than a TypeId constant, and it must still
		// fit the 16 by 16 table.
		_mappings.addMapping(BodyTypes.Primitive.ordinal(),BodyTypes.Primitive.ordinal(),new PrimitiveVsPrimitive2());
	}

	public boolean collides(IBody2 a,IBody2 b)
	{
		// findMapping gives null for a pair that was never registered, so an unmapped pair fails
		// here with a NullPointerException.
		Mapping mapping=_mappings.findMapping(a,b);
		return mapping.flipArgs ? mapping.query.collides(b,a) : mapping.query.collides(a,b);
	}

	public double getPenetrationAndNormal(IBody2 a,IBody2 b,Vec2 normal)
	{
		double p;

		Mapping mapping=_mappings.findMapping(a,b);
		// The query computed the normal for (b,a), so negating it gives the normal for the
		// caller's order, while the penetration is returned unchanged.
		if(mapping.flipArgs)
		{
			p=mapping.query.getPenetrationAndNormal(b,a,normal);
			normal.negateSelf();
		}
		else
			p=mapping.query.getPenetrationAndNormal(a,b,normal);

		return p;
	}

	public double getToi(IBody2 a,IBody2 b,Vec2Const vel)
	{
		Mapping mapping=_mappings.findMapping(a,b);
		// With the bodies swapped, b moves relative to a, so the velocity is negated.
		return mapping.flipArgs ? mapping.query.getToi(b,a,_deltaVel.set(vel).negateSelf()) : mapping.query.getToi(a,b,vel);
	}

	public CollisionInfo getCollisionInfo(IBody2 a,IBody2 b,Vec2Const vel,CollisionInfo output)
	{
		Mapping mapping=_mappings.findMapping(a,b);
		if(mapping.flipArgs)
		{
			mapping.query.getCollisionInfo(b,a,_deltaVel.set(vel).negateSelf(),output);
			// Only normalA is flipped, and only when a collision was found; this branch returns
			// the output passed in rather than the query's return value.
			if(output.anyCollision())
				output.normalA.negateSelf();
		}
		else
			output=mapping.query.getCollisionInfo(a,b,vel,output);

		return output;
	}

	public CollisionInfo getCollisionInfo(IPhysicsEntity a,IPhysicsEntity b,CollisionInfo output)
	{
		// This is a's velocity relative to b, so b is treated as still; for example, a at (3,0)
		// and b at (1,0) give (2,0).
		_deltaVel.set(a.getVel()).subSelf(b.getVel());
		return getCollisionInfo(a.getBody(),b.getBody(),_deltaVel,output);
	}

	public double getToi(IPhysicsEntity a,IPhysicsEntity b)
	{
		_deltaVel.set(a.getVel()).subSelf(b.getVel());
		return getToi(a.getBody(),b.getBody(),_deltaVel);
	}
}
