/*
 * Tests that a new speed on AdjustableSystemTimer does not set its time back to before the change.
 * Also tests that PerformanceTimer reports nested timers with their share.
 */
package fenvafen.shared.timer;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fenvafen.shared.debug.PerformanceTimer;

public class TimersTest
{
	@Test
	public void aNewSpeedGoesOnFromTheCurrentTime()
	{
		AdjustableSystemTimer timer = new AdjustableSystemTimer();
		long before = System.currentTimeMillis();
		timer.setSpeed(2);
		assertTrue(timer.getTime() >= before);
	}

	@Test
	public void topLevelTimersReportTheirShare()
	{
		PerformanceTimer timer = new PerformanceTimer();
		timer.start("tick");
		timer.start("physics");
		timer.stop();
		timer.stop();
		String text = timer.getText();
		// The outer "tick" timer leads the text with a share of 100.0%. The nested "physics" timer
		// follows on a line that starts with a dash.
		assertTrue(text, text.startsWith("tick") && text.contains("  100.0%\n-physics"));
	}
}
