/*
 * Advances the entities of a shared spatial hash by one step of length 1.0 per tick call. It
 * integrates velocities, resolves existing contacts and refreshes the spatial entries. It then
 * repeatedly finds the earliest time of impact among the dynamic entries in the time left, moves
 * every dynamic entity up to that time, registers and resolves the new contact, and notifies both
 * entities and the listeners. The collision detector is shared with the PhysicsQuery built here.
 * Spatial entries are refreshed after each position change so that later searches see the current
 * bounds.
 */
package fenvafen.shared.physics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import fenvafen.shared.algorithm.spatial.SpatialHash;
import fenvafen.shared.algorithm.spatial.SpatialHashValue;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.physics.collision.CollisionDetector;
import fenvafen.shared.physics.collision.Contacts;
import fenvafen.shared.physics.collision.ICollisionListner;
import fenvafen.shared.physics.collision.solver.IContactSolver;
import fenvafen.shared.physics.collision.solver.NaiveContactSolver;
import fenvafen.shared.physics.entity.IPhysicsEntity;
import fenvafen.shared.physics.entity.PhysicsEntityCollection;
import fenvafen.shared.physics.integrate.EulerIntegrator;
import fenvafen.shared.physics.spatial.PhysicsHashValue;

public class PhysicsEngine
{
	private final CollisionDetector _collisionDetector = new CollisionDetector();
	
	private final List<ICollisionListner> _collisionListners = new ArrayList<>();
	
	/**
	 * Scratch objects reused on every call, so each call overwrites what the previous one wrote
	 * into them.
	 */
	private final Vec2 _tmp = new Vec2();
	private final CollisionHit _collision = new CollisionHit();
	
	private final PhysicsEntityCollection _entities;
	private final EulerIntegrator _integrator;
	private final Contacts _contacts;
	private final IContactSolver _collisionSolver;
	private final SpatialHash _spatialHash;
	private final PhysicsQuery _query;

	public PhysicsEngine(double damping, int solverIterations, SpatialHash spatialHash, double contactDistanceTolerance)
	{
		_spatialHash = spatialHash;
		_entities = new PhysicsEntityCollection(spatialHash);
		_query = new PhysicsQuery(_collisionDetector, _entities.getSpatialHash());
		_integrator = new EulerIntegrator(damping);
		_contacts = new Contacts(_collisionDetector, contactDistanceTolerance);
		_collisionSolver = new NaiveContactSolver(solverIterations);
	}
	
	public void add(IPhysicsEntity entity)
	{
		_entities.add(entity);
	}
	
	public PhysicsQuery getQuery()
	{
		return _query;
	}
	
	public Iterable<PhysicsHashValue> getStatic()
	{
		return _entities.getStatic();
	}
	
	public Iterable<PhysicsHashValue> getDynamic()
	{
		return _entities.getDynamic();
	}
	
	public void addCollisionListner(ICollisionListner listner)
	{
		_collisionListners.add(listner);
	}
	
	/**
	 * Velocities are integrated over the whole step before any position moves, so the collision
	 * loop moves entities with the updated, contact-resolved velocities.
	 */
	public void tick(int ticks)
	{
		_entities.update();
		
		// COLLISION RESPONSE 0
		_integrateVel(1.0);		// INTEGRATE VEL
		_contacts.update();			// UPDATE CONTACTS
		_collisionSolver.resolveVel(_contacts.getContacts());	// RESOLVE VEL
		
		// The TOI search below walks the spatial hash, so the entries must be refreshed first.
		_entities.updateSpatial();
		
		// DETECT AND RESPOND TO COLLISIONS
		_solveSimultaneous();
		
		_contacts.onNotify();
	}
	
	private void _solveSimultaneous()
	{
		// Time is a fraction of the step: a hit at 0.3 leaves 0.7, and the next search is limited
		// to that 0.7.
		double deltaTimeLeft = 1.0;
		
		// Search only within the time left of this step
		while (_getNextCollision(deltaTimeLeft, _collision))
		{
			double toi = _collision.toi;
			// Each toi is measured from the positions already advanced to the previous hit, so it
			// is subtracted rather than compared with a running clock.
			deltaTimeLeft -= toi;
			
			_integratePos(toi);	// INTEGRATE DELTA TIME TO COLLISION ONLY
			// _nextCollision skips pairs for which _contacts.exists is true.
			_contacts.add(_collision.entityA, _collision.entityB);
			_contacts.update();
			_collisionSolver.resolve(_contacts.getContacts());
			_entities.updateSpatial();
			
			_notify(_collision.entityA, _collision.entityB); // NOTIFY ONLY ONCE PER COLLISION
		}
		
		// Moves everything through the rest of the step; for example, hits at 0.3 and then 0.2
		// leave 0.5.
		_integratePos(deltaTimeLeft);	// INTEGRATE REMAINING TIME
		_contacts.update();
		_collisionSolver.resolvePos(_contacts.getContacts());
	}
	
	/**
	 * Each search lowers maxTime to the best toi so far, so later entries can only report an
	 * earlier hit, and result ends up holding the earliest one; a toi of 0 stops the loop because
	 * nothing can come earlier.
	 */
	private boolean _getNextCollision(double maxTime, CollisionHit result)
	{
		boolean foundAny = false;
		
		for (PhysicsHashValue entry : _entities.getDynamic())
		{
			if (entry.entity.isRemovable())
				continue;

			// Entries searched earlier stay excluded while later entries search; every dynamic
			// entry is set back to include afterwards, including those skipped or not reached
			// because of the break.
			entry.setExclude();
			
			if (_nextCollision(entry, maxTime, result))
			{
				maxTime = result.toi;
				foundAny = true;
				
				if (maxTime == 0)
					break;
			}
		}

		for (PhysicsHashValue entry : _entities.getDynamic())
			entry.setInclude();
		
		return foundAny;
	}
	
	/**
	 * Returns the candidate with the smallest toi in [0, maxTime); the strict comparison keeps the
	 * first one found when two tie.
	 */
	private boolean _nextCollision(PhysicsHashValue targetEntry, double maxTime, CollisionHit result)
	{
		IPhysicsEntity target = targetEntry.entity;
		
		Iterator<SpatialHashValue> items = _spatialHash.iterate(targetEntry).iterator();

		IPhysicsEntity closest = null;

		while (items.hasNext())
		{
			PhysicsHashValue item = (PhysicsHashValue)items.next();
			IPhysicsEntity other = item.entity;

			if (!item.overlaps(targetEntry))
				continue;
			
			if (!target.canCollide(other) || !other.canCollide(target) || _contacts.exists(target, other) || other.isRemovable())
				continue;
		
			double toi = _collisionDetector.getToi(target, other);
			// Negative values and hits at or beyond the current best are both rejected.
			if (toi < 0 || toi >= maxTime)
				continue;
			
			if (toi == 0) // Do not search for more, we found one at zero TOI.
			{
				closest = other;
				maxTime = toi;
				break;
			}
			
			closest = other;
			maxTime = toi;
		}
		
		if (closest != null)
		{
			result.entityA = target;
			result.entityB = closest;
			result.toi = maxTime;
			return true;
		}
		
		return false;
	}
	
	/**
	 * The entity callbacks run before the listeners, A before B.
	 */
	private void _notify(IPhysicsEntity a, IPhysicsEntity b)
	{
		a.onCollide(b);
		b.onCollide(a);
		
		for (int lc = 0; lc < _collisionListners.size(); lc++)
			_collisionListners.get(lc).onCollide(a, b);
	}
	
	// INTEGRATE VELOCITY
	private void _integrateVel(double dt)
	{
		// This is skipped when dt is 0.
		if (dt == 0)
			return;
		
		for (PhysicsHashValue value : _entities.getDynamic())
		{
			if (value.entity.isRemovable())
				continue;

			IPhysicsEntity e = value.entity;
			e.setVel(_integrator.getVelocity(e, dt, _tmp));
			// Forces are cleared once they have been applied to the velocity, so each force counts
			// for one step only.
			e.resetForce();
		}
	}
	
	// INTEGRATE POSITION
	private void _integratePos(double dt)
	{
		// dt is 0 when a collision is found at toi 0, and nothing then moves.
		if (dt == 0)
			return;
		
		for (PhysicsHashValue value : _entities.getDynamic())
		{
			if (value.entity.isRemovable())
				continue;

			IPhysicsEntity e = value.entity;
			e.setPos(_integrator.getPosition(e, dt, _tmp));
		}
	}
	
}
