package fenvafen.shared.timer;

/** pre and post tick hooks */
public interface ITickHook
{
  /** method called before each tick */
  void preTick(int tick);

  /** method called after each tick */
  void postTick(int tick);
}
