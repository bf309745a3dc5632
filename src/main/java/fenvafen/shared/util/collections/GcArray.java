/*
 * DynamicArray and EmptyArray implement it, and SpatialHashIterator reads buckets through size and
 * get by index.
 */
package fenvafen.shared.util.collections;

/**
 * Indexed list in insertion order. Every iterator() starts at the first element, and its remove()
 * is the way to remove while iterating.
 */
public interface GcArray<T> extends Iterable<T>
{
	void add(T value);

	int size();

	boolean isEmpty();

	/**
	 * DynamicArray and EmptyArray both throw IndexOutOfBoundsException for indexes at or past
	 * size().
	 */
	T get(int index);

	boolean contains(T value);

	/**
	 * Removes the first occurrence; an absent value is ignored.
	 */
	void remove(T value);

	/**
	 * Removes and returns the element at index, keeping the order of the rest.
	 */
	T remove(int index);

	/**
	 * Removes and returns the last element.
	 */
	T pop();

	/**
	 * Empties the array and keeps its capacity.
	 */
	void reset();
}
