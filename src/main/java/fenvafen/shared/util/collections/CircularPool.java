/*
 * Hands out a fixed ring of objects and has no free call, so a holder must be done with an object
 * before capacity more obtains return it.
 */
package fenvafen.shared.util.collections;

/**
 * A ring of objects handed out in turn; after capacity further obtains an object comes back. Each
 * object is made on the first obtain of its slot, so subclasses may set fields after super().
 */
public abstract class CircularPool<T>
{
	private final Object[] _objects;
	private int _next = 0;

	protected CircularPool(int capacity)
	{
		_objects = new Object[capacity];
	}

	protected abstract T newObject();

	@SuppressWarnings("unchecked")
	public T obtain()
	{
		if (_objects[_next] == null)
			_objects[_next] = newObject();
		T result = (T)_objects[_next];
		// With capacity 3, _next runs 0, 1, 2, 0, so the fourth obtain returns the first object.
		_next = (_next + 1) % _objects.length;
		return result;
	}
}
