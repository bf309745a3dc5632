package fenvafen.shared.timer;

/** implementation of the timer interface that uses the system time */
public class SystemTimer implements ITimer
{
  @Override
  public long getTime()
  {
    // This is wall clock time, so it jumps when the system clock is adjusted.
    return System.currentTimeMillis();
  }
}
