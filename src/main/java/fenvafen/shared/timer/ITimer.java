package fenvafen.shared.timer;

/** an entity that provides a sequence of number, often this is the system time */
public interface ITimer
{
  /** get the current time in millis */
  long getTime();
}
