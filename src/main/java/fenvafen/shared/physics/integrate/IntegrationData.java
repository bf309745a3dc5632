/*
 * Holds a 2D position and velocity pair, which RK4Integrator uses both as a state and as a
 * derivative sample. Its own vectors are filled from the given values.
 */
package fenvafen.shared.physics.integrate;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class IntegrationData
{
    public final Vec2 pos = new Vec2();
    public final Vec2 vel = new Vec2();

    public final double mass;
    public final double acc;

    public IntegrationData(Vec2Const posValue, Vec2Const velValue)
    {
        // Fixed for every instance, because the constructor takes no values for them.
        mass = 10.0;
        acc = 0.0;

        pos.set(posValue);
        vel.set(velValue);
    }

    @Override
    public String toString()
    {
        return "pos: " + pos + " vel: " + vel;
    }
}
