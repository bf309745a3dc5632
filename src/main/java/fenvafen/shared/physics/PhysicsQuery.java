/*
 * Answers geometric queries over the entities in a spatial hash: body overlap, collision lists,
 * line of sight, ray and circle casts, and box occupancy. Each query first narrows the candidates
 * through the hash with a bounding box, a ray cast or a swept box. It then confirms each candidate
 * with the CollisionDetector and applies an optional filter, where null accepts every entity. The
 * static scratch point and vector are shared by all instances, so overlapping calls to
 * canSeeBetweenPos or rayCastBetween overwrite each other's ray origin and direction.
 */
package fenvafen.shared.physics;

import java.util.ArrayList;
import java.util.List;

import fenvafen.shared.algorithm.spatial.SpatialHash;
import fenvafen.shared.algorithm.spatial.SpatialHashValue;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.math.body2.IBody2;
import fenvafen.shared.math.body2.LineSegment2;
import fenvafen.shared.math.body2.Point2;
import fenvafen.shared.physics.collision.CollisionDetector;
import fenvafen.shared.physics.collision.query.IQueryFilter;
import fenvafen.shared.physics.collision.query.TypeFilter;
import fenvafen.shared.physics.entity.IPhysicsEntity;
import fenvafen.shared.physics.spatial.PhysicsHashValue;

public class PhysicsQuery
{
	/**
	 * Modes for circleCast: ReturnAny returns the first accepted hit in iteration order, and any
	 * other value, ReturnFirst included, keeps the hit with the smallest toi.
	 */
	public static final int ReturnFirst = 1;
	public static final int ReturnAny = 2;

	private final static Vec2 _tmp = new Vec2();
	private final static Point2 _point = new Point2(Vec2.Zero);
	
	private final CollisionDetector _collisionDetector;
	private final SpatialHash _spatialHash;

	public PhysicsQuery(CollisionDetector collisionDetector, SpatialHash spatialHash)
	{
		this._collisionDetector = collisionDetector;
		this._spatialHash = spatialHash;
	}

	public boolean collidesBodyVsBody(IBody2 a, IBody2 b)
	{
		return _collisionDetector.collides(a, b);
	}

	/**
	 * Candidates are the entities whose bodies collide with a circle of the given radius centred
	 * on position.
	 */
	public List<IPhysicsEntity> getEntitiesWithin(Vec2Const position, double radius, TypeFilter filter)
	{
		return getCollisions(new Circle2(position, radius), filter);
	}
	
	public boolean collidesBody(IBody2 body, IQueryFilter filter)
	{		
		for (SpatialHashValue entry : getAabbPotentials(body))
		{
			PhysicsHashValue value = (PhysicsHashValue)entry;
			IPhysicsEntity entity = value.entity;

			boolean includes = filter == null || filter.canCollide(entity);
			// Removable entities are excluded here, though getCollisions keeps them.
			if (!includes || value.entity.isRemovable()) // ignore removable entities
				continue;
			
			if (_collisionDetector.collides(body, entity.getBody()))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Builds a new list on each call, in hash iteration order; it is empty when nothing collides.
	 */
	public List<IPhysicsEntity> getCollisions(IBody2 body, IQueryFilter filter)
	{
		List<IPhysicsEntity> list = new ArrayList<>();
		
		for (SpatialHashValue entry : getAabbPotentials(body))
		{
			IPhysicsEntity entity2 = ((PhysicsHashValue)entry).entity;
			
			boolean includes = filter == null || filter.canCollide(entity2);
			if (!includes)
				continue;
			
			IBody2 body2 = entity2.getBody();
			
			if (!_collisionDetector.collides(body, body2))
				continue;

			list.add(entity2);
		}
		
		return list;
	}
	
	/**
	 * Tests the segment between the two positions; me and other are skipped so their own bodies
	 * never block, and the first colliding body returns false.
	 */
	public boolean canSeeBetween(IPhysicsEntity me, IPhysicsEntity other, IQueryFilter filter)
	{
		Vec2Const p1 = me.getPos();
		Vec2Const p2 = other.getPos();
		LineSegment2 aim = new LineSegment2(p1, p2);
		
		for (SpatialHashValue entry : _spatialHash.rayCast(p1, p2))
		{
			IPhysicsEntity entity = ((PhysicsHashValue)entry).entity;
			if (entity == me || entity == other)
				continue;
			
			if (!(filter == null || filter.canCollide(entity)))
				continue;
			
			IBody2 body = entity.getBody();
			
			if (_collisionDetector.collides(aim, body))
				return false;
		}
		
		return true;
	}

	public boolean canSeeBetweenPos(Vec2Const p1, Vec2Const p2, IQueryFilter filter)
	{
		_point.setPos(p1);
		// The point is swept by p2 - p1, so a toi in [0, 1] lies on the segment; for p1 (0,0) and
		// p2 (10,0), a toi of 0.4 is at (4,0).
		Vec2 vel = _tmp.set(p2).subSelf(p1);
		
		for (SpatialHashValue entry : _spatialHash.rayCast(p1, p2))
		{
			IPhysicsEntity entity = ((PhysicsHashValue)entry).entity;
			
			// Unlike canSeeBetween, entities at the endpoints are not skipped.
			if (filter != null && !filter.canCollide(entity))
				continue;
			
			IBody2 body = entity.getBody();
			
			double toi = _collisionDetector.getToi(_point, body, vel);
			if (toi >= 0 && toi <= 1)
			{
				return false;
			}
		}
		
		return true;
	}
	
	public IPhysicsEntity rayCastBetween(Vec2Const p1, Vec2Const p2, IQueryFilter filter)
	{
		IPhysicsEntity rayCastHit = null;
		_point.setPos(p1);
		Vec2 vel = _tmp.set(p2).subSelf(p1);
		// Starting at 1 and using a strict comparison rejects hits at exactly the end point, and
		// each nearer hit replaces the stored one; null is returned when nothing is hit.
		double minToi = 1;
		
		for (SpatialHashValue entry : _spatialHash.rayCast(p1, p2))
		{
			IPhysicsEntity entity = ((PhysicsHashValue)entry).entity;
			
			if (filter != null && !filter.canCollide(entity))
				continue;
			
			IBody2 body = entity.getBody();
			
			double toi = _collisionDetector.getToi(_point, body, vel);
			if (toi < 0 || toi >= minToi)
				continue;
			
			rayCastHit = entity;
			minToi = toi;
		}
		
		return rayCastHit;
	}
	
	public IPhysicsEntity circleCast(Vec2Const p1, Vec2Const p2, double radius, IQueryFilter filter, int results)
	{
		IPhysicsEntity circleCastHit = null;
		
		Circle2 body = new Circle2(p1, radius);
		Vec2 vel = p2.sub(p1);
		double minToi = Double.MAX_VALUE;
		
		// A box covering the whole sweep: p1 (0,0), p2 (4,2) and radius 1 give (-1,-1) to (5,3).
		SpatialHashValue value = new SpatialHashValue(
				Math.min(p1.x, p2.x) - radius,
				Math.min(p1.y, p2.y) - radius,
				Math.max(p1.x, p2.x) + radius,
				Math.max(p1.y, p2.y) + radius
		);
		
		for (SpatialHashValue entry : _spatialHash.iterate(value))
		{
			IPhysicsEntity entity = ((PhysicsHashValue)entry).entity;
			
			if (filter != null && !filter.canCollide(entity))
				continue;
			
			double toi = _collisionDetector.getToi(body, entity.getBody(), vel);
			
			// Together with minToi starting at MAX_VALUE, this accepts hits up to and including
			// toi 1, whereas rayCastBetween excludes 1.
			if (toi < 0 || toi >= minToi || toi > 1)
				continue;
			
			if (results == ReturnAny)
				return entity;
			
			circleCastHit = entity;
			minToi = toi;
		}
		
		return circleCastHit;
	}

	public Iterable<SpatialHashValue> getAabbPotentials(IBody2 body)
	{
		Vec2Const position = body.getPos();
		double width = body.getBoundingWidth();
		double height = body.getBoundingHeight();
		
		// A box of the bounding size centred on the body; position (2,3), width 4 and height 2
		// give (0,2) to (4,4).
		return _spatialHash.iterate(position.x - width * 0.5, position.y - height * 0.5, width * 0.5 + position.x, height * 0.5 + position.y);
	}
	
	/**
	 * Checks only the spatial hash for overlapping boxes; no body shapes are tested.
	 */
	public boolean hasCollision(Vec2Const center, double width, double height)
	{
		return _spatialHash.isOverlapping(
				center.x - 0.5 * width,
				center.y - 0.5 * height,
				center.x + 0.5 * width,
				center.y + 0.5 * height
				);
	}

}
