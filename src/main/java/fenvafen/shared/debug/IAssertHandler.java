/*
 * Receives the message of each failed assertion reported through Debug.
 */
package fenvafen.shared.debug;

public interface IAssertHandler
{
	public void assertion(String msg);
}
