/*
 * Named nested timing with start and stop, reset, and a text report.
 */
package fenvafen.shared.debug;

public interface IPerformanceTimer
{
	void start(String name);
	void stop();
	void reset();
	String getText();
}
