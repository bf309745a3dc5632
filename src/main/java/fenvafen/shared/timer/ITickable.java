package fenvafen.shared.timer;

/** a entity that can be driven by a ticker */
public interface ITickable
{
  /** called for each tick with the tick index */
  boolean tick(int tick);
}
