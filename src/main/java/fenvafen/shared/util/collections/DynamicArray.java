/*
 * An array-backed GcArray that doubles when full and shifts elements down on removal, which keeps
 * insertion order. Its iterators read the live size on every step, so changes made during a loop
 * show up at once.
 */
package fenvafen.shared.util.collections;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Growable array. With an iterator count the iterators are reused in turn instead of allocated,
 * so no more than that many loops over one array may run at once.
 */
public class DynamicArray<T> implements GcArray<T>
{
	private Object[] _items;
	private int _size = 0;
	private final ArrayIterator[] _iterators;
	private int _nextIterator = 0;

	public DynamicArray()
	{
		this(16);
	}

	public DynamicArray(int capacity)
	{
		this(capacity, 0);
	}

	public DynamicArray(int capacity, int iteratorCount)
	{
		// Keeps at least one slot so that doubling always grows: capacity 0 starts at 1 slot, then
		// 2, then 4.
		_items = new Object[Math.max(1, capacity)];
		_iterators = new DynamicArray.ArrayIterator[iteratorCount];
		for (int i = 0; i < iteratorCount; i++)
			_iterators[i] = new ArrayIterator();
	}

	@Override
	public void add(T value)
	{
		if (_size == _items.length)
			_items = Arrays.copyOf(_items, _size * 2);
		_items[_size++] = value;
	}

	@Override
	public int size()
	{
		return _size;
	}

	@Override
	public boolean isEmpty()
	{
		return _size == 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T get(int index)
	{
		if (index >= _size)
			throw new IndexOutOfBoundsException("Index " + index + ", size " + _size);
		return (T)_items[index];
	}

	@Override
	public boolean contains(T value)
	{
		return _indexOf(value) >= 0;
	}

	@Override
	public void remove(T value)
	{
		int index = _indexOf(value);
		if (index >= 0)
			remove(index);
	}

	@Override
	public T remove(int index)
	{
		T value = get(index);
		// Shifts the tail down one place: removing index 1 of [a, b, c] copies c over b, then the
		// freed last slot is nulled.
		System.arraycopy(_items, index + 1, _items, index, _size - index - 1);
		_items[--_size] = null;
		return value;
	}

	@Override
	public T pop()
	{
		// On an empty array this calls remove(-1), which throws from get.
		return remove(_size - 1);
	}

	@Override
	public void reset()
	{
		// Nulls only the used slots, so the array holds no stale references, and keeps its length.
		Arrays.fill(_items, 0, _size, null);
		_size = 0;
	}

	@Override
	public Iterator<T> iterator()
	{
		// Without a pool each call allocates. With a pool, the same iterator comes back
		// iteratorCount calls later with its index reset to 0, which restarts any loop still using
		// it.
		if (_iterators.length == 0)
			return new ArrayIterator();
		ArrayIterator it = _iterators[_nextIterator];
		_nextIterator = (_nextIterator + 1) % _iterators.length;
		it.index = 0;
		return it;
	}

	private int _indexOf(Object value)
	{
		for (int i = 0; i < _size; i++)
			if (value == null ? _items[i] == null : value.equals(_items[i]))
				return i;
		return -1;
	}

	private final class ArrayIterator implements Iterator<T>
	{
		int index = 0;

		@Override
		public boolean hasNext()
		{
			return index < _size;
		}

		@Override
		public T next()
		{
			if (index >= _size)
				throw new NoSuchElementException();
			return get(index++);
		}

		@Override
		public void remove()
		{
			// Steps back and removes the element that next just returned, so the following next
			// reads the element that moved into its place.
			DynamicArray.this.remove(--index);
		}
	}
}
