package fenvafen.shared.trove.function;

/** The interface for functions that map one object type to another. */
public interface TObjectFunction<T, R>
{
  /**
   * Transforms one object into another.
   * 
   * @param value
   *          an <code>T</code> value
   * @return an object of type R.
   */
  R execute(T value);
}
