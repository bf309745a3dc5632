/*
 * Iterative contact solver that runs a position phase and then a velocity phase, each as repeated
 * passes capped at a maximum count. Each pass visits every contact that should resolve and still
 * has positive penetration or wanted velocity, and asks its resolver to fix it. It then lets each
 * neighbouring contact's resolver adjust its figures to that change. A phase stops early once a
 * full pass finds nothing to fix.
 */
package fenvafen.shared.physics.collision.solver;

import fenvafen.shared.physics.collision.CollisionResolver;
import fenvafen.shared.physics.collision.Contact;

public class NaiveContactSolver implements IContactSolver
{
    private final int _maxIterations;
    
    public NaiveContactSolver(int maxIterations)
    {
        _maxIterations = maxIterations;
    }
    
    @Override
    public void resolve(Iterable<Contact> contacts)
    {
        // Order matters: the whole position phase finishes before any velocity work starts.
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
        // With a cap of zero or less, neither phase runs; with a cap of 10, contacts that keep
        // needing work stop after ten passes even if unresolved.
        for (int i = 0; i < _maxIterations; ++i)
        {
            boolean resolved = false;
            
            for (Contact contact : contacts)
            {
                if (!contact.shouldResolve()) continue;
                CollisionResolver resolver = contact.getResolver();
                
                if (resolver.getWantedVelocity() <= 0) continue;
                
                resolver.resolveVel();
                    
                // Neighbours are adjusted right after each fix, so contacts later in the same pass
                // work from updated values rather than stale ones.
                for (Contact neighbor : contact.neighbors)
                    neighbor.getResolver().adjustVelocity(resolver);
                
                resolved = true;
            }
            
            // Leaves only when a whole pass touched no contact.
            if (!resolved) break;
        }
    }
    
    private void _resolvePositions(Iterable<Contact> contacts)
    {
        for (int i = 0; i < _maxIterations; ++i)
        {
            boolean resolved = false;
            
            for (Contact contact : contacts)
            {
                if (!contact.shouldResolve()) continue;
                CollisionResolver resolver = contact.getResolver();
                
                if (resolver.getPenetration() <= 0) continue;
                
                resolver.resolvePos();
                
                // Same neighbour update as the velocity phase, but for penetration.
                for (Contact neighbor : contact.neighbors)
                    neighbor.getResolver().adjustPenetration(resolver);
                
                resolved = true;
            }
            
            if (!resolved) break;
        }
    }
}
