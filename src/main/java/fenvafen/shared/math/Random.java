/*
 * Park–Miller minimal standard generator: each draw multiplies the state by 16807 modulo
 * 2147483647, and the public methods scale that state into ints, doubles or ranges.
 */
package fenvafen.shared.math;

import fenvafen.shared.debug.Debug;

public class Random
{
    private long _seed;

    public Random(long seed)
    {
        setSeed(seed);
    }

    public long getSeed()
    {
        return _seed;
    }

    public void setSeed(long seed)
    {
        // A zero state would stay zero forever, hence the lower bound; the state then stays in
        // 1..2147483646, so nextDouble falls strictly between 0 and 1.
        Debug.assertion((seed > 0) && (seed <= 2147483646), "Random seed out of range.");
        _seed = seed;
    }

    public int nextInt()
    {
        return (int) (_gen() % 2147483647);
    }

    public double nextDouble()
    {
        return (double) _gen() / 2147483647.0;
    }

    /**
     * Widening each end by 0.4999 before rounding gives the endpoints nearly a full unit of range:
     * min 1, max 3 spans 0.5001..3.4999 and rounds to 1, 2 or 3.
     */
    public long nextIntRange(double min, double max)
    {
        min -= 0.4999;
        max += 0.4999;
        return Math.round(min + ((max - min) * nextDouble()));
    }

    public double nextDoubleRange(double min, double max)
    {
        return min + ((max - min) * nextDouble());
    }

    private long _gen()
    {
        return _seed = _seed * 16807L % 2147483647L;
    }
}
