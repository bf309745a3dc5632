package fenvafen.shared.timer;

/** a timer that allows one to vary the rate at which time progresses */
public class AdjustableSystemTimer extends SystemTimer
{
  private double m_Scale = 1.0;
  private long m_LastChange = 0;
  private long m_LastTime = 0;
  private long m_HighTime = 0;

  @Override
  public long getTime()
  {
    long ms_sincelastchange = System.currentTimeMillis() - m_LastChange;
    // Scaled time is elapsed wall time times the speed, added to the base. For example, speed 2.0,
    // 500 ms since the change and a base of 1000 gives 2000. The fraction is truncated.
    m_HighTime = (long) (ms_sincelastchange * m_Scale + m_LastTime);

    return m_HighTime;
  }

  public double getSpeed()
  {
    return m_Scale;
  }

  public void setSpeed(double speed)
  {
    // Resumes from the current scaled time, so the new speed applies only to time after this call.
    m_LastTime = getTime();
    m_LastChange = System.currentTimeMillis();
    m_Scale = speed;
  }
}
