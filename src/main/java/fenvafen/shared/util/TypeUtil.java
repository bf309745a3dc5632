/*
 * Returns the simple name of the runtime class, without its package, for any non-null object.
 */
package fenvafen.shared.util;

public final class TypeUtil
{
	public static String getSimpleName(Object obj)
	{
		return obj.getClass().getSimpleName();
	}
}
