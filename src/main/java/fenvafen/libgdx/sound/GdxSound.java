/*
 * Wraps a libGDX Sound as an ISound. Each play or loop starts a new instance and wraps the
 * returned id in a GdxSoundChannel that affects only that instance, while stop here stops every
 * instance.
 */
package fenvafen.libgdx.sound;

import com.badlogic.gdx.audio.Sound;

import fenvafen.shared.sound.ISound;
import fenvafen.shared.sound.ISoundChannel;

public class GdxSound implements ISound
{
	private final Sound _sound;

	public GdxSound(Sound sound)
	{
		_sound = sound;
	}

	@Override
	public void dispose()
	{
		_sound.dispose();
	}

	@Override
	public boolean isPlaying()
	{
		// Reports true whatever the actual playback state.
		return true;
	}

	@Override
	public ISoundChannel play(double volume)
	{
		long id = _sound.play((float)volume);
		return new GdxSoundChannel(_sound, id);
	}

	@Override
	public ISoundChannel loop(double volume)
	{
		long id = _sound.loop((float)volume);
		return new GdxSoundChannel(_sound, id);
	}

	@Override
	public void stop()
	{
		_sound.stop();
	}
}
