package fenvafen.shared.timer;

/** a ticker produces a sequence of numbers at a steady fixed rate */
public interface ITicker
{
  /** update the ticker and its underlying entity */
  void step();

  /** get the current tick */
  int getTick();

  /** get the fraction of the tick interval elapsed since the last tick, capped at 1 */
  double getAlpha();
}
