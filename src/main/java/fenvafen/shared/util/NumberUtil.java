/*
 * Scales, rounds with Math.round and scales back, so negative decimals round to tens: 1234 with -2
 * gives 1200.
 */
package fenvafen.shared.util;

public final class NumberUtil
{
	/**
	 * Rounds to the given number of decimals, e.g. 3.14159 with 2 decimals gives 3.14.
	 */
	public static double roundDecimal(double p, int decimals)
	{
		double factor = Math.pow(10, decimals);
		return Math.round(factor * p) / factor;
	}
}
