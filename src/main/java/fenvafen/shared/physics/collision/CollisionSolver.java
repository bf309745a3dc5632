/*
 * Resolves a set of contacts one at a time. Each pass picks the resolvable contact with the
 * largest positive penetration or wanted velocity, resolves it, and lets every other resolvable
 * contact adjust for what it moved. resolve handles positions before velocities, and each phase
 * stops at the iteration limit or once no contact has a positive value.
 */
package fenvafen.shared.physics.collision;

import fenvafen.shared.physics.collision.solver.IContactSolver;

public class CollisionSolver implements IContactSolver
{
	private final int _maxIterations;

	public CollisionSolver(int maxIterations)
	{
		_maxIterations=maxIterations;
	}

	@Override
	public void resolve(Iterable<Contact> contacts)
	{
		resolvePos(contacts);
		resolveVel(contacts);
	}

	@Override
	public void resolvePos(Iterable<Contact> contacts)
	{
		_resolvePositions(contacts);
	}

	@Override
	public void resolveVel(Iterable<Contact> contacts)
	{
		_resolveVelocities(contacts);
	}

	private void _resolveVelocities(Iterable<Contact> contacts)
	{
		for(int iter=0; iter<_maxIterations; iter++)
		{
			CollisionResolver rBig=null;
			// Starting from zero means only positive wanted velocities qualify, and on a tie the
			// earlier contact wins.
			double vBig=0;

			for(Contact c : contacts)
			{
				if(!c.shouldResolve())
					continue;

				CollisionResolver r=c.getResolver();
				double v=r.getWantedVelocity();
				if(!(v<=vBig)) {vBig=v; rBig=r;}
			}

			// No contact needs work, so further iterations would change nothing.
			if(rBig==null)
				break;

			rBig.resolveVel();

			for(Contact c : contacts)
			{
				if(!c.shouldResolve() || c.getResolver()==rBig)
					continue;

				c.getResolver().adjustVelocity(rBig);
			}
		}
	}

	private void _resolvePositions(Iterable<Contact> contacts)
	{
		for(int iter=0; iter<_maxIterations; iter++)
		{
			CollisionResolver rBig=null;
			// Selection here uses penetration in the same way, and a resolved contact drops to
			// zero penetration.
			double pBig=0;

			for(Contact c : contacts)
			{
				if(!c.shouldResolve())
					continue;

				CollisionResolver r=c.getResolver();
				double p=r.getPenetration();
				if(!(p<=pBig)) {pBig=p; rBig=r;}
			}

			if(rBig==null)
				break;

			rBig.resolvePos();

			for(Contact c : contacts)
			{
				if(!c.shouldResolve() || c.getResolver()==rBig)
					continue;

				// The other contacts subtract or add the chosen contact's movement along their own
				// normals.
				c.getResolver().adjustPenetration(rBig);
			}
		}
	}
}
