/*
 * Converts between seconds and ticks at 25 per second; for example, 2 seconds is 50 ticks.
 */
package fenvafen.shadowess;

public class TickVars {
	public static final int ticksPerSecond = 25;
	
	public static double tick2Sec(double ticks) {
		return ticks / ticksPerSecond;
	}
	
	public static double sec2Tick(double seconds) {
		return seconds * ticksPerSecond;
	}
}
