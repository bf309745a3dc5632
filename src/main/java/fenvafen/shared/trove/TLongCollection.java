package fenvafen.shared.trove;

import java.util.Collection;

import gnu.trove.iterator.TLongIterator;
import gnu.trove.procedure.TLongProcedure;

/**
 * This is a collection of primitive long values. The no-entry value stands for a missing element,
 * so that value cannot be told apart from absence in lookups that return it.
 */
public interface TLongCollection
{
  /**
   * A field declared in an interface is implicitly public, static and final. Every implementing
   * class exposes this same constant.
   */
  long serialVersionUID = 1L;

  /**
   * Returns the value that is used to represent null. The default value is
   * generally zero, but can be changed during construction of the collection.
   * 
   * @return the value that represents null
   */
  long getNoEntryValue();

  /**
   * Returns the number of values in the collection.
   * 
   * @return the number of values in the collection
   */
  int size();

  /**
   * Returns <tt>true</tt> if the collection is empty (contains no elements).
   * 
   * @return a <code>boolean</code> value
   */
  boolean isEmpty();

  /**
   * Returns <tt>true</tt> if the collection contains the specified element.
   * 
   * @param entry an <code>long</code> value
   * @return a <code>boolean</code> value
   */
  boolean contains(long entry);

  /**
   * Returns a long array containing all of the elements in the collection. If
   * the collection makes any guarantees as to what order its elements are
   * returned by its iterator, this method must return the elements in the same
   * order.
   * 
   * @return an <code>long[]</code> value
   * @see #toArray(long[])
   */
  long[] toArray();

  /**
   * This is the array-filling variant of toArray(). Its behaviour when the given array is too
   * short or too long is left to the implementing class.
   */
  long[] toArray(long[] array);

  /**
   * Adds a value to the collection.
   * 
   * @param entry an <code>long</code> value
   * @return true if the collection was modified by the add operation
   */
  boolean add(long entry);

  /**
   * Removes value from the collection.
   * 
   * @param entry an <code>long</code> value
   * @return true if the collection was modified by the remove operation
   */
  boolean remove(long entry);

  /**
   * Tests the collection to determine if all of the elements in
   * <tt>collection</tt> are present.
   * 
   * @param collection a collection of elements to be checked for containment in
   *        this collection.
   * @return <tt>true</tt> if all elements in <tt>collection</tt> are present in
   *         this collection.
   */
  boolean containsAll(Collection<?> collection);

  /**
   * Tests the collection to determine if all of the elements in
   * <tt>collection</tt> are present.
   * 
   * @param collection a collection of elements to be checked for containment in
   *        this collection.
   * @return <tt>true</tt> if all elements in <tt>collection</tt> are present in
   *         this collection.
   * @see #containsAll(Collection)
   */
  boolean containsAll(TLongCollection collection);

  /**
   * Tests the collection to determine if all of the elements in
   * <tt>array</tt> are present.
   * 
   * @param array an <code>long[]</code> value
   * @return <tt>true</tt> if all elements in <tt>array</tt> are present in this
   *         collection.
   * @see #containsAll(Collection)
   */
  boolean containsAll(long[] array);

  /**
   * Adds all of the elements in the specified collection to this collection (
   * optional operation).
   * 
   * @param collection a collection of elements to add to this collection.
   * @return a <code>boolean</code> value indicating if this collection changed
   *         as a result of the call
   */
  boolean addAll(Collection<? extends Long> collection);

  /**
   * Adds all of the elements in the specified collection to this collection (
   * optional operation).
   * 
   * @param collection a collection of elements to add to this collection.
   * @return a <code>boolean</code> value indicating if this collection changed
   *         as a result of the call
   */
  boolean addAll(TLongCollection collection);

  /**
   * Adds all of the elements in the array to this collection (optional
   * operation).
   * 
   * @param array an array of elements to add to this collection.
   * @return a <code>boolean</code> value indicating if this collection changed
   *         as a result of the call
   */
  boolean addAll(long[] array);

  /**
   * Removes all of the elements in the specified collection from this
   * collection (optional operation).
   * 
   * @param collection a <code>Collection</code> value
   * @return a <code>boolean</code> value indicating if this collection changed
   *         as a result of the call
   */
  boolean removeAll(Collection<?> collection);

  /**
   * Removes all of the elements in the specified collection from this
   * collection (optional operation).
   * 
   * @param collection a <code>TLongCollection</code> value
   * @return a <code>boolean</code> value indicating if this collection changed
   *         as a result of the call
   */
  boolean removeAll(TLongCollection collection);

  /**
   * Removes all of the elements in the array from this collection (optional
   * operation).
   * 
   * @param array an array of elements to remove to this collection.
   * @return a <code>boolean</code> value indicating if this collection changed
   *         as a result of the call
   */
  boolean removeAll(long[] array);

  /**
   * Removes any values in the collection which are not contained in other
   * collection (optional operation).
   * 
   * @param collection a <code>Collection</code> value
   * @return a <code>boolean</code> value indicating if this collection changed
   *         as a result of the call
   * @see Collection#retainAll(Collection)
   */
  boolean retainAll(Collection<?> collection);

  /**
   * Removes any values in the collection which are not contained in other
   * collection (optional operation).
   * 
   * @param collection a <code>Collection</code> value
   * @return a <code>boolean</code> value indicating if this collection changed
   *         as a result of the call
   * @see Collection#retainAll(Collection)
   */
  boolean retainAll(TLongCollection collection);

  /**
   * Removes any values in the collection which are not contained in other
   * collection (optional operation).
   * 
   * @param array an array of elements to remove to this collection.
   * @return a <code>boolean</code> value indicating if this collection changed
   *         as a result of the call
   */
  boolean retainAll(long[] array);

  /**
   * Empties the collection, leaving <code>size()</code> at zero.
   */
  void clear();

  /**
   * Performs a value specific equality test which is more efficient than
   * {@link Object#equals}.
   * 
   * @param obj an <code>Object</code> value
   */
  @Override
  boolean equals(Object obj);

  /**
   * Returns a value that represents the hash code for the contents of the
   * collection.
   */
  @Override
  int hashCode();

  /**
   * Applies the procedure to each value in the collection. If the procedure
   * returns <tt>false</tt>, abort the iteration. This is the most efficient way
   * to inspect elements in a THashCollection.
   * 
   * <p>
   * The procedure implementor should not modify the contents of the collection
   * in any way - the values from the collections are supplied as objects since
   * the original wrapping objects are unknown. If modifications need to be
   * postponed, add the objects in question to a local collection and perform
   * the necessary operations after <tt>forEach</tt> exits. An example to
   * 'inspect' the contents of a TLongCollection, building up a list of
   * matching entries:</p>
   * 
   * <pre>
   * final long searchTerm = 17;
   * final List matches = new ArrayList();
   * forEach( new TLongProcedure() {
   *    public boolean execute( long each ) {
   *        if ( each == searchTerm ) {
   *            matches.add(each);
   *        }
   *        return true;
   *    }
   * });
   * </pre>
   * 
   * <p>
   * To remove the objects that match, add each matching element to a local
   * collection and call <tt>removeAll</tt> when <tt>forEach</tt> exits.
   * <strong>Do not use the collection's remove method during forEach (!).</strong>
   * </p>
   * 
   * <p>
   * Object wrappers are unknown and not of the same identity as those used for
   * insertion into the collection.</p>
   * 
   * @param procedure a <code>TLongProcedure</code> value. Must not be null.
   * @return false if the iteration was aborted
   */
  boolean forEach(TLongProcedure procedure);

  /**
   * Returns an <code>TLongIterator</code> with access to this collection's
   * contents.
   * 
   * @return a <code>TLongIterator</code> value
   */
  TLongIterator iterator();

}
