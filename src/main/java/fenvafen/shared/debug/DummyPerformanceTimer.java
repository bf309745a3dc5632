/*
 * A no-op performance timer: start, stop and reset do nothing, and getText always returns an empty
 * string.
 */
package fenvafen.shared.debug;

public class DummyPerformanceTimer implements IPerformanceTimer, IText
{

	@Override
	public void start(String name)
	{
		// Intentionally empty
	}

	@Override
	public void stop()
	{
		// Intentionally empty
	}

	@Override
	public void reset()
	{
		// Intentionally empty
	}

	@Override
	public String getText()
	{
		return "";
	}
}
