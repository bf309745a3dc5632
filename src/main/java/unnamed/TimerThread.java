package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Timer;

/**
 * Background thread that drives every Timer instance. It is started on resume and stopped on pause
 * or dispose.
 */
public final class TimerThread implements LifecycleListener, Runnable {
    public Application app;

    public TimerThread() {
        Gdx.app.addLifecycleListener(this);
        resume();
    }

    @Override
    public final void run() {
        while (true) {
            long waitMillis;
            synchronized (Timer.instances) {
                // The loop ends when pause clears app or a different application is current. The
                // check is repeated after the updates so a pause during them ends the loop before
                // it waits.
                if (app != Gdx.app) break;
                long timeMillis = System.nanoTime() / 1000000;
                // Each timer's update receives the current wait and returns the next one. The
                // starting bound is 5000 ms.
                waitMillis = 5000;
                int i = 0, n = Timer.instances.size;
                try {
                    while (i < n) waitMillis = Timer.instances.get(i++).update(timeMillis, waitMillis);
                } catch (Throwable ex) {
                    // i was incremented before the call, so i - 1 is the timer whose update threw.
                    throw new GdxRuntimeException("Task failed: " + Timer.instances.get(i - 1).getClass().getName(), ex);
                }
                if (app != Gdx.app) break;
                if (waitMillis > 0) {
                    try {
                        // wait releases the lock on Timer.instances, so pause can take it, clear
                        // app and call Timer.wake.
                        Timer.instances.wait(waitMillis);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }

    @Override
    public final void resume() {
        // Every timer is delayed by the time since pauseTime. On the first call from the
        // constructor, pauseTime is still 0.
        long delayMillis = System.nanoTime() / 1000000 - pauseTime;
        synchronized (Timer.instances) {
            for (int i = 0, n = Timer.instances.size; i < n; i++) Timer.instances.get(i).delay(delayMillis);
        }

        // app must be set before the thread starts, otherwise run sees app != Gdx.app and exits at
        // once.
        app = Gdx.app;
        new Thread(this, "Timer").start();
    }

    @Override
    public final void pause() {
        pauseTime = System.nanoTime() / 1000000;
        synchronized (Timer.instances) {
            app = null;
            Timer.wake();
        }
    }

    @Override
    public final void dispose() {
        // Pausing first stops the thread before the timer list is cleared.
        pause();

        Gdx.app.removeLifecycleListener(this);

        Timer.b = null;
        Timer.instances.clear();
        Timer.c = null;
    }

    private long pauseTime;
}
