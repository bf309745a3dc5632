/*
 * Drives a tickable at a fixed rate: each step reads the timer and, once more than one interval
 * has passed since the last tick, runs exactly one tick wrapped in the optional hooks and restarts
 * the interval from that moment.
 */
package fenvafen.shared.timer;

/** simple standard ticker */
public class SimpleTicker implements ITicker
{
  private int m_Tick = 0;
  private long m_LastTime;
  private final ITimer m_Timer;
  private final ITickable m_Tickable;
  private final ITickHook m_TickHook;
  private final long m_TickIntervalMs;

  public SimpleTicker(ITickable tickable, double ticks_persecond, ITickHook hook, ITimer timer)
  {
    m_Tickable = tickable;
    m_TickHook = hook;
    m_Timer = timer == null ? new SystemTimer() : timer;
    // Truncated to whole milliseconds, so 60 ticks per second gives a 16 ms interval.
    m_TickIntervalMs = (int) (1000.0 / ticks_persecond);
    reset();
  }

  public void reset()
  {
    m_LastTime = m_Timer.getTime();
  }

  @Override
  public int getTick()
  {
    return m_Tick;
  }

  @Override
  public double getAlpha()
  {
    return Math.min((m_Timer.getTime() - m_LastTime) / (double) m_TickIntervalMs, 1.0);
  }

  @Override
  public void step()
  {
    long time = m_Timer.getTime();
    if (time - m_LastTime > m_TickIntervalMs)
    {
      m_LastTime = time;
      m_Tick++;
      if (m_TickHook != null)
        m_TickHook.preTick(m_Tick);
      m_Tickable.tick(m_Tick);
      if (m_TickHook != null)
        m_TickHook.postTick(m_Tick);
    }
  }
}
