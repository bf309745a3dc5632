/*
 * Drives a tickable on a schedule measured from the start time, so late steps run several ticks to
 * catch up. Each step runs ticks while a full interval is unconsumed, stopping early at the
 * per-step cap or when the tickable returns false. Reset restarts the schedule but keeps the tick
 * count.
 */
package fenvafen.shared.timer;

/** ticker that catches up on missed ticks, running at most max_ticks per step */
public class Ticker implements ITicker
{
  private long m_StartTime;
  private final ITimer m_Timer;
  private int m_Tick = 0;
  private long m_LastTick = 0;
  private final long m_MaxTicks;
  private final ITickable m_Tickable;
  private final ITickHook m_TickHook;
  private final long m_TickIntervalMs;

  public Ticker(ITickable tickable, double ticks_persecond, int max_ticks, ITickHook hook, ITimer timer)
  {
    m_Tickable = tickable;
    m_MaxTicks = max_ticks;
    m_TickHook = hook;
    m_Timer = timer == null ? new SystemTimer() : timer;
    m_TickIntervalMs = (int) (1000.0 / ticks_persecond);
    reset();
  }

  public void reset()
  {
    m_StartTime = m_Timer.getTime();
    m_LastTick = 0;
  }

  @Override
  public int getTick()
  {
    return m_Tick;
  }

  @Override
  public double getAlpha()
  {
    return Math.min((m_Timer.getTime() - m_StartTime - m_LastTick * m_TickIntervalMs) / (double) m_TickIntervalMs, 1.0);
  }

  @Override
  public void step()
  {
    long time = m_Timer.getTime() - m_StartTime;
    long max_tick = m_Tick + m_MaxTicks;
    // Time not yet covered by ticks since reset; with a 50 ms interval, 3 ticks run and 170 ms
    // elapsed, this is 20 ms.
    long tick_time = time - m_LastTick * m_TickIntervalMs;

    boolean stop = false;
    while (tick_time >= m_TickIntervalMs && !stop && m_Tick < max_tick)
    {
      m_Tick++;
      m_LastTick++;
      if (m_TickHook != null)
        m_TickHook.preTick(m_Tick);
      stop = !m_Tickable.tick(m_Tick);
      if (m_TickHook != null)
        m_TickHook.postTick(m_Tick);
      tick_time -= m_TickIntervalMs;
    }
  }
}
