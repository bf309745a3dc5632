/*
 * Reuses freed objects last in, first out, without resetting them, and creates a new one only when
 * the free list is empty.
 */
package fenvafen.shared.util.collections;

import java.util.ArrayList;

/**
 * Hands out freed objects again before it creates new ones.
 */
public abstract class Pool<T>
{
	private final ArrayList<T> _free = new ArrayList<T>();

	protected abstract T create();

	public T obtain()
	{
		return _free.isEmpty() ? create() : _free.remove(_free.size() - 1);
	}

	public void free(T obj)
	{
		_free.add(obj);
	}
}
