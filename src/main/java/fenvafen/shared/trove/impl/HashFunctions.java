package fenvafen.shared.trove.impl;

/** Utility class for hashing primitive values. */
public final class HashFunctions
{
  /**
   * Returns a hashcode for the specified value.
   * 
   * @return a hash code value for the specified value.
   */
  public static int hash(double value)
  {
    // Assertions run only with -ea. Without it, NaN is hashed like any other value.
    assert !Double.isNaN(value) : "Values of NaN are not supported.";
    long bits = Double.doubleToLongBits(value);
    // This folds the high 32 bits into the low ones so both halves affect the result, the same as
    // Double.hashCode.
    return (int) (bits ^ (bits >>> 32));
  }

  /**
   * Returns a hashcode for the specified value.
   * 
   * @return a hash code value for the specified value.
   */
  public static int hash(float value)
  {
    assert !Float.isNaN(value) : "Values of NaN are not supported.";
    return Float.floatToIntBits(value * 6.6360896E08F);
  }

  /** Returns a hashcode for the specified value. */
  public static int hash(int value)
  {
    return value;
  }

  /** Returns a hashcode for the specified value. */
  public static int hash(long value)
  {
    // This is the same folding as Long.hashCode.
    return (int) (value ^ (value >>> 32));
  }

  /** Returns a hashcode for the specified value. */
  public static int hash(Object value)
  {
    // Null hashes to 0.
    return value == null ? 0 : value.hashCode();
  }

  /**
   * Returns as an integer the next number bigger than or equal to the given
   * floating number.
   * 
   * @param n
   *          a floating-point number.
   * @return the smallest integer that is larger than or equal to n.
   */
  public static int fastCeil(float n)
  {
    int i;
    // The cast truncates toward zero, so one is added only when a positive fraction remains. For
    // example, 2.3 gives 3 and -2.3 gives -2.
    if (n - (i = (int) n) > 0)
      return i + 1;
    return i;
  }
}
