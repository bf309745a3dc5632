/*
 * Contract for solvers that correct contacts, either position and velocity together or each phase
 * on its own.
 */
package fenvafen.shared.physics.collision.solver;

import fenvafen.shared.physics.collision.Contact;

public interface IContactSolver
{
    public void resolve(Iterable<Contact> contacts);
    public void resolvePos(Iterable<Contact> contacts);
    public void resolveVel(Iterable<Contact> contacts);
}
