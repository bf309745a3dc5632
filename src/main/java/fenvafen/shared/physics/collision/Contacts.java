/*
 * Keeps the live contacts between pairs of entities in three forms: a list for iteration, a set of
 * ordered pair ids for lookup, and a graph from each entity to its resolvable contacts, where
 * contacts that share an entity are linked as neighbors. Contacts are taken from a pool and freed
 * back to it on removal. update measures each contact again, refreshing its resolver, or drops it
 * when either entity is removable or the bodies have moved beyond the contact distance.
 */
package fenvafen.shared.physics.collision;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.physics.entity.IPhysicsEntity;
import gnu.trove.set.TLongSet;
import gnu.trove.set.hash.TLongHashSet;
import fenvafen.shared.util.collections.DynamicArray;
import fenvafen.shared.util.collections.EmptyArray;
import fenvafen.shared.util.collections.GcArray;
import fenvafen.shared.util.collections.Pool;

public class Contacts
{
	private final GcArray<Contact> _contacts=new DynamicArray<Contact>();
	private final TLongSet _contactSet=new TLongHashSet(1024);
	private final Vec2 _normal=new Vec2();
	private final Map<IPhysicsEntity,GcArray<Contact>> _graph=new HashMap<IPhysicsEntity,GcArray<Contact>>();
	private final Pool<Contact> _pool=new Pool<Contact>()
	{
		protected Contact create(){return new Contact();}
	};

	private final CollisionDetector _collisionDetector;
	private final double _contactDistance;

	public Contacts(CollisionDetector collisionDetector,double contactDistance)
	{
		_collisionDetector=collisionDetector;
		_contactDistance=contactDistance;
	}

	public boolean exists(IPhysicsEntity a,IPhysicsEntity b)
	{
		// The id depends on order, so exists(b,a) can be false after add(a,b).
		return _contactSet.contains(Contact.contactId(a,b));
	}

	public void add(IPhysicsEntity a,IPhysicsEntity b)
	{
		// set resets the pooled contact's neighbors and resolver owners, so a reused object keeps
		// no old links.
		Contact contact=_pool.obtain().set(a,b);
		// The id is added to the set as the argument of the check, so the add happens whatever the
		// check reports.
		Debug.assertion(_contactSet.add(contact.id()),"Trying to add an already existing contact.");
		_contacts.add(contact);

		_addToGraph(contact);
	}

	public Iterable<Contact> getContacts(IPhysicsEntity entity)
	{
		Iterable<Contact> contacts=_graph.get(entity);
		// An entity with no resolvable contacts gets a shared empty array instead of null.
		return contacts==null ? EmptyArray.Instance : contacts;
	}

	public void update()
	{
		Iterator<Contact> itr=_contacts.iterator();
		while(itr.hasNext())
		{
			Contact c=itr.next();
			boolean shouldRemove=c.entityA.isRemovable() || c.entityB.isRemovable();
			if(!shouldRemove)
			{
				double p= _collisionDetector.getPenetrationAndNormal(c.entityA.getBody(),c.entityB.getBody(),_normal);
				// -p is treated as the gap between the bodies; with a contact distance of 0.1, p =
				// -0.05 keeps the contact and p = -0.2 drops it.
				if(-p < _contactDistance)
				{
					c.update(_normal, p);
					continue;
				}
			}

			// The contact is unlinked from the graph, its id, and the list before it goes back to
			// the pool.
			_removeFromGraph(c);
			_contactSet.remove(c.id());
			itr.remove();

			_pool.free(c);
		}
	}

	public void onNotify()
	{
		// Every listed contact is told, also one whose id another contact shares in the set.
		int size=_contacts.size();
		for(int i = 0; i < size; i++)
		{
			Contact c = _contacts.get(i);
			// Each entity is told, with the other entity as the argument.
			c.entityA.onContact(c.entityB);
			c.entityB.onContact(c.entityA);
		}
	}

	public Iterable<Contact> getContacts(){return _contacts;}

	public int size()
	{
		return _contacts.size();
	}

	@Override
	public String toString()
	{
		String out="";
		for(Contact c : _contacts)
			out+=c.toString() + "\n";

		return out;
	}

	private void _addToGraph(Contact contact)
	{
		// A contact that should not be resolved never enters the graph and gets no neighbors.
		if(contact.shouldResolve())
		{
			// The links are made in both directions before the contact joins the entity lists, so
			// it is not linked to itself.
			for(Contact c : getContacts(contact.entityA))
			{
				c.neighbors.add(contact);
				contact.neighbors.add(c);
			}

			for(Contact c : getContacts(contact.entityB))
			{
				c.neighbors.add(contact);
				contact.neighbors.add(c);
			}

			_addToGraph(contact.entityA,contact);
			_addToGraph(contact.entityB,contact);
		}
	}

	private void _addToGraph(IPhysicsEntity entity,Contact contact)
	{
		if(!_graph.containsKey(entity))
			_graph.put(entity,new DynamicArray<Contact>());

		_graph.get(entity).add(contact);
	}

	private void _removeFromGraph(Contact contact)
	{
		// Contacts that should not be resolved were never added, so there is nothing to unlink.
		if(contact.shouldResolve())
		{
			for(Contact c : getContacts(contact.entityA))
			{
				c.neighbors.remove(contact);
				contact.neighbors.remove(c);
			}

			for(Contact c : getContacts(contact.entityB))
			{
				c.neighbors.remove(contact);
				contact.neighbors.remove(c);
			}

			_removeFromGraph(contact.entityA,contact);
			_removeFromGraph(contact.entityB,contact);
		}
	}

	private void _removeFromGraph(IPhysicsEntity entity,Contact contact)
	{
		// An emptied list leaves the map, so removed entities are not kept.
		if(_graph.containsKey(entity))
		{
			_graph.get(entity).remove(contact);
			if(_graph.get(entity).size()==0)
				_graph.remove(entity);
		}
	}
}
