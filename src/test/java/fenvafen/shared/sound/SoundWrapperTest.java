/*
 * Tests SoundWrapper's fade-in. Playing with a fade time tracks the channel and raises its volume
 * on each update until it reaches the target, then stops tracking it. Playing without a fade time
 * tracks nothing.
 */
package fenvafen.shared.sound;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundWrapperTest
{
	/** A sound effect whose channels only hold their volume. */
	private static class Channel implements ISoundChannel
	{
		double volume;
		boolean playing = true;
		public double getVolume() { return volume; }
		public void setVolume(double v) { volume = v; }
		public void stop() { playing = false; }
		public boolean keepAfterFade() { return false; }
		public boolean isPlaying() { return playing; }
	}

	@Test
	public void aFadedSoundRisesToItsVolumeAndEnds()
	{
		Channel channel = new Channel();
		// The fake sound's play writes the requested volume into the one channel, so the test can
		// read the volume back.
		SoundWrapper sound = new SoundWrapper(new ISound()
		{
			public void dispose() {}
			public ISoundChannel play(double v) { channel.volume = v; return channel; }
			public void stop() {}
			public ISoundChannel loop(double v) { return play(v); }
			public boolean isPlaying() { return true; }
		});
		sound.play(0.8, 2);
		assertEquals(1, sound.getNoActiveChannels());
		// The expected values time the fade from this first update at 10. At 11, half of the
		// 2-unit fade, the volume is 0.8 / 2 = 0.4. At 12 it is full, and the channel leaves the
		// active set.
		sound.update(10);
		sound.update(11);
		assertEquals(0.4, channel.volume, 1e-9);
		sound.update(12);
		assertEquals(0.8, channel.volume, 1e-9);
		assertEquals(0, sound.getNoActiveChannels());

		sound.play(0.5);
		assertEquals("an effect without a fade is not tracked", 0, sound.getNoActiveChannels());
	}
}
