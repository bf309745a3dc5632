/*
 * Tests AvgVec2 as its ring of 20 fills: the fallback stops being used, and the result becomes the
 * normalised average of every sample.
 */
package fenvafen.shadowess.entity.bot.goal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import fenvafen.shared.math.Vec2;

public class AvgVec2Test
{
	@Test
	public void theAverageUsesEverySampleOnceTheRingIsFull()
	{
		AvgVec2 avg = new AvgVec2(20);
		for (int i = 0; i < 20; i++)
			avg.add(new Vec2(1, 0));
		Vec2 result = new Vec2();
		avg.getAvg(result, new Vec2(0, 1));
		assertEquals("a full ring is not the fallback", 1, result.x, 1e-9);

		avg.add(new Vec2(0, 1));
		avg.getAvg(result, new Vec2(-1, 0));
		// The new sample replaces one (1,0), so the sum becomes (19,1), and its unit vector has x
		// = 19/sqrt(362).
		assertEquals(19 / Math.sqrt(19 * 19 + 1), result.x, 1e-9);
	}
}
