/*
 * Resolves one contact between two entities along its normal. setOwner fixes which entity is A and
 * derives the mass and restitution constants, update loads the normal and penetration for the
 * current step, and then resolvePos and resolveVel move the entities and change their velocities.
 * The adjust methods let this resolver account for the movement or velocity change that another
 * resolver has just applied to an entity they share.
 */
package fenvafen.shared.physics.collision;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.physics.entity.IPhysicsEntity;

public class CollisionResolver
{
	/**
	 * This vector is static, so every resolver shares it, unlike the per-instance scratch vectors
	 * below.
	 */
	private static final Vec2 _temp=new Vec2();
	private final Vec2 _movementB=new Vec2();
	private final Vec2 _movementA=new Vec2();
	private final Vec2 _velChangeB=new Vec2();
	private final Vec2 _velChangeA=new Vec2();

	// --------- modified by adjustments -------

	private double _contactVel;
	public double _penetration;

	// --------- precomputed -------------------

	public final Vec2 _normal=new Vec2();
	private final Vec2 _velNormalA=new Vec2();
	private final Vec2 _velNormalB=new Vec2();

	// --------- constants/settings ------------

	private boolean _isStatic;
	private double _velConstantA;
	private double _velConstantB;
	private IPhysicsEntity _entityA;
	private IPhysicsEntity _entityB;

	public void setOwner(IPhysicsEntity a,IPhysicsEntity b)
	{
		// The value is minus one plus the larger restitution; for example, restitutions 0.5 and
		// 0.2 give -1.5.
		double restitution=-(1+Math.max(a.getRestitution(),b.getRestitution()));

		if(a.isDynamic() && b.isDynamic())
		{
			_entityA=a;
			_entityB=b;

			// The inverse masses become shares that sum to one; for example, inverse masses 1 and
			// 3 give shares 0.25 and 0.75.
			double divisor=_entityA.getInvMass()+_entityB.getInvMass();
			double invMassA=_entityA.getInvMass() / divisor;
			double invMassB=_entityB.getInvMass() / divisor;

			_velConstantA=restitution*invMassA;
			_velConstantB=-restitution*invMassB;
			_isStatic=false;
		}
		else
		{

			// At least one entity is not dynamic here. If a is static it becomes B, and in this
			// mode only A's position and velocity are changed, so A takes the whole correction.
			if(a.isStatic()) {_entityA=b; _entityB=a;}
			else {_entityA=a; _entityB=b;}

			_isStatic=true;
			_velConstantA=restitution;
		}
	}

	public void update(Vec2Const normal,double penetration)
	{
		Debug.assertion(normal.isNormalized(),"Setting up resolver without normalized normal");

		_penetration=penetration;
		_normal.set(normal);

		if(_isStatic)
		{
			// Against a static partner, only A's velocity along the normal counts.
			_contactVel=_entityA.getVel().dot(_normal);
			_velNormalA.set(_normal).scaleSelf(_velConstantA);
		}
		else
		{
			_temp.set(_entityA.getVel()).subSelf(_entityB.getVel());
			_contactVel=_temp.dot(_normal);
			_velNormalA.set(_normal).scaleSelf(_velConstantA);
			_velNormalB.set(_normal).scaleSelf(_velConstantB);
		}

		// These are cleared so that a later adjustment reading them sees no movement or velocity
		// change left over from an earlier step.
		_movementA.zero();
		_movementB.zero();

		_velChangeA.zero();
		_velChangeB.zero();
	}

	// -------------- getters ------------------

	public boolean isStatic(){return _isStatic;}
	public Vec2Const getNormal(){return _normal;}
	public double getPenetration(){return _penetration;}
	/**
	 * A moves along the positive normal to separate, so an approaching pair has a negative contact
	 * velocity and a positive wanted velocity.
	 */
	public double getWantedVelocity(){return -_contactVel;}

	// -------------- resolving ----------------

	public void resolvePos()
	{
		if(_isStatic)
			_resolveStaticPos();
		else
			_resolveDynamicPos();
	}

	public void resolveVel()
	{
		if(_isStatic)
			_resolveStaticVel();
		else
			_resolveDynamicVel();
	}

	private void _resolveStaticVel()
	{
		// The change is restitution times contact velocity along the normal; with restitution -1.5
		// and contact velocity -2, A gains 3 along the normal.
		_velChangeA.set(_velNormalA).scaleSelf(_contactVel);
		_entityA.addVel(_velChangeA);

		// The tracked contact velocity follows the change, so -2 becomes -2 + 3 = 1, which the
		// solver no longer selects.
		_contactVel+= _velConstantA * _contactVel;
	}

	private void _resolveDynamicVel()
	{
		_velChangeA.set(_velNormalA).scaleSelf(_contactVel);
		_velChangeB.set(_velNormalB).scaleSelf(_contactVel);

		_entityA.addVel(_velChangeA);
		_entityB.addVel(_velChangeB);

		// velConstantA minus velConstantB equals the restitution because the two shares sum to
		// one, so this matches the static update.
		_contactVel+= _contactVel * (_velConstantA-_velConstantB);
	}

	private void _resolveStaticPos()
	{
		_movementA.set(_normal).scaleSelf(_penetration);
		_entityA.addPos(_movementA);
		// Setting the penetration to zero keeps the solver from selecting this contact again
		// unless an adjustment raises it.
		_penetration=0;
	}

	private void _resolveDynamicPos()
	{
		// Each body moves by its inverse mass share of the penetration, so together they close it.
		double shareA=_entityA.getInvMass() / (_entityA.getInvMass()+_entityB.getInvMass());
		_movementA.set(_normal).scaleSelf(_penetration*shareA);
		// B moves against the normal; for example, penetration 2 with A's share at 0.25 moves A by
		// 0.5 and B by 1.5.
		_movementB.set(_normal).scaleSelf(-_penetration*(1-shareA));

		_entityA.addPos(_movementA);
		_entityB.addPos(_movementB);

		_penetration=0;
	}

	// -------------- adjusting ----------------

	public void adjustPenetration(CollisionResolver other)
	{
		// The roles are checked in order and only the first match is applied. Moving A along this
		// normal lowers the penetration, and moving B along it raises it.
		if(_entityA==other._entityA) _penetration-=other._movementA.dot(_normal);
		else if(_entityA==other._entityB) _penetration-=other._movementB.dot(_normal);
		else if(_entityB==other._entityA) _penetration+=other._movementA.dot(_normal);
		else if(_entityB==other._entityB) _penetration+=other._movementB.dot(_normal);
	}

	public void adjustVelocity(CollisionResolver other)
	{
		// The same role matching applies to velocity: a change to A along the normal raises this
		// contact velocity, and a change to B lowers it.
		if(_entityA==other._entityA) _contactVel+=other._velChangeA.dot(_normal);
		else if(_entityA==other._entityB) _contactVel+=other._velChangeB.dot(_normal);
		else if(_entityB==other._entityA) _contactVel-=other._velChangeA.dot(_normal);
		else if(_entityB==other._entityB) _contactVel-=other._velChangeB.dot(_normal);
	}
}
