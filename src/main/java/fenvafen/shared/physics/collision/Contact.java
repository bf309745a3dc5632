package fenvafen.shared.physics.collision;

import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.physics.entity.IPhysicsEntity;
import fenvafen.shared.util.collections.DynamicArray;
import fenvafen.shared.util.collections.GcArray;

/**
 * Pooled and reused. set() reinitialises every field for a new pair.
 */
public class Contact
{
	private long _id;
	private int _hashCode;
	private boolean _shouldResolve;

	public final GcArray<Contact> neighbors=new DynamicArray<Contact>();
	private final CollisionResolver _resolver=new CollisionResolver();

	public IPhysicsEntity entityA;
	public IPhysicsEntity entityB;

	public Contact()
	{
		_shouldResolve=true;
	}

	public static long contactId(IPhysicsEntity a,IPhysicsEntity b)
	{
		// a's hash in the high half and b's in the low half, so pairs of distinct hashes never share
		// an id. The order of a and b matters.
		return ((long)a.hashCode() << 32) | (b.hashCode() & 0xFFFFFFFFL);
	}

	public Contact set(IPhysicsEntity a,IPhysicsEntity b)
	{
		entityA=a;
		entityB=b;

		_id=contactId(a,b);
		// The two hashes xor-ed, e.g. hashes 5 and 3 give 6.
		_hashCode=(int)(_id ^ (_id >>> 32));

		// Both entities must agree to resolve.
		_shouldResolve=a.shouldResolveContact(b) && b.shouldResolveContact(a);

		_resolver.setOwner(a,b);
		// Clears neighbors from the previous pooled use.
		neighbors.reset();
		return this;
	}

	public void update(Vec2Const normal,double penetration)
	{
		_resolver.update(normal,penetration);
	}

	public boolean shouldResolve(){return _shouldResolve;}
	public CollisionResolver getResolver(){return _resolver;}

	public long id(){return _id;}

	@Override
	public int hashCode()
	{
		return _hashCode;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Equality depends only on the id.
		return obj instanceof Contact && ((Contact)obj)._id == _id;
	}
}
