/*
 * Stands in for an array with nothing in it: adds and removals by value are ignored, while get,
 * remove(int) and pop all throw through get.
 */
package fenvafen.shared.util.collections;

import java.util.Collections;
import java.util.Iterator;

/**
 * A shared array that is always empty; adding to it does nothing.
 */
public final class EmptyArray<T> implements GcArray<T>
{
	/**
	 * A raw type, so typed uses take it through an unchecked conversion; the private constructor
	 * keeps this the only instance.
	 */
	public static final EmptyArray Instance = new EmptyArray();

	private EmptyArray()
	{
	}

	@Override
	public void add(T value) {}

	@Override
	public int size() { return 0; }

	@Override
	public boolean isEmpty() { return true; }

	@Override
	public T get(int index) { throw new IndexOutOfBoundsException("Empty array"); }

	@Override
	public boolean contains(T value) { return false; }

	@Override
	public void remove(T value) {}

	@Override
	public T remove(int index) { return get(index); }

	@Override
	public T pop() { return get(0); }

	@Override
	public void reset() {}

	@Override
	public Iterator<T> iterator() { return Collections.emptyIterator(); }
}
