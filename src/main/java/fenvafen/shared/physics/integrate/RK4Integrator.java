/*
 * Steps a 2D state one interval dt with classic fourth-order Runge-Kutta. integrate takes four
 * derivative samples and blends them with weights 1, 2, 2, 1 over 6. In each sample the pos field
 * holds a velocity and the vel field holds an acceleration. initialEvaluate samples at the start
 * state, evaluate samples at a trial state pushed forward by the previous sample, and acceleration
 * supplies the force law.
 */
package fenvafen.shared.physics.integrate;

import fenvafen.shared.math.Vec2;

public class RK4Integrator
{
    public IntegrationData integrate(IntegrationData state, double t, double dt)
    {
        IntegrationData a = initialEvaluate(state, t);
        IntegrationData b = evaluate(state, t, dt*0.5, a);
        IntegrationData c = evaluate(state, t, dt*0.5, b);
        IntegrationData d = evaluate(state, t, dt, c);

        // Computes (a + 2b + 2c + d)/6 times dt and adds it to the start state to get the new
        // position. It is built as 2(b+c)+a+d in a single vector.
        Vec2 dxdt = b.pos.clone();
        dxdt.addSelf(c.pos);
        dxdt.scaleSelf(2.0);
        dxdt.addSelf(a.pos);
        dxdt.addSelf(d.pos);
        dxdt.scaleSelf(1.0/6.0);
        dxdt.scaleSelf(dt);
        dxdt.addSelf(state.pos);

        Vec2 dvdt = b.vel.clone();
        dvdt.addSelf(c.vel);
        dvdt.scaleSelf(2.0);
        dvdt.addSelf(a.vel);
        dvdt.addSelf(d.vel);
        dvdt.scaleSelf(1.0/6.0);
        dvdt.scaleSelf(dt);
        dvdt.addSelf(state.vel);

        return new IntegrationData(dxdt, dvdt);
    }

    public IntegrationData initialEvaluate(IntegrationData state, double t)
    {
        return new IntegrationData(state.vel, acceleration(state, t));
    }

    public IntegrationData evaluate(IntegrationData state, double t, double dt, IntegrationData data)
    {
        // The trial state is the start plus the sample times dt. For example, pos (1,0) with a
        // sampled velocity of (0,-1) and dt 0.5 gives (1,-0.5).
        final Vec2 pos = state.pos.add(data.pos.scale(dt));
        final Vec2 vel = state.vel.add(data.vel.scale(dt));

        IntegrationData st = new IntegrationData(pos, vel);

        return new IntegrationData(st.vel, acceleration(st, t+dt));
    }

    public Vec2 acceleration(IntegrationData state, double t)
    {
        // Acts as a spring toward the origin with unit stiffness: acceleration is -pos. The
        // velocity term has zero weight, so it adds no damping, and t is not read.
        return state.pos.scale(-1.0)
                .sub(state.vel.scale(0.0));
    }
}
