/*
 * Keeps a fixed ring of recent vectors and gives back the normalized direction of their sum, or a
 * caller-supplied fallback when the sum is near zero. Every slot is summed, including slots not
 * yet written since construction.
 */
package fenvafen.shadowess.entity.bot.goal;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class AvgVec2 {
    private final Vec2[] _avg;
    private int _size = 0;

    public AvgVec2(int size) {
        _avg = new Vec2[size];

        for(int i = 0; i < _avg.length; i++)
            _avg[i] = new Vec2();
    }

    public void add(Vec2Const val) {
        _avg[_size].set(val);
        // Wraps the write index, so with size 20 the 21st add overwrites the first slot and the
        // oldest sample is always replaced.
        _size = (_size + 1) % _avg.length;
    }

    public void getAvg(Vec2 result, Vec2Const fallback) {
        result.zero();

        for(int i = 0; i < _avg.length; i++)
            result.addSelf(_avg[i]);

        // Opposite samples cancel, so the fallback is used here. For example, (1,0) and (-1,0) sum
        // to zero.
        if(result.lengthSqr() < Vec2.EpsilonSqr)
            result.set(fallback);
        else
            result.normalizeSelf();
    }
}
