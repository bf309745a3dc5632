/*
 * Controls one playing instance of a libGDX Sound, chosen by the id that play or loop returned, so
 * other instances of the same Sound are left alone.
 */
package fenvafen.libgdx.sound;

import com.badlogic.gdx.audio.Sound;

import fenvafen.shared.sound.ISoundChannel;

public class GdxSoundChannel implements ISoundChannel
{
	/**
	 * Holds only what setVolume last set; it starts at 0, not at the volume passed to play.
	 */
	private float _volume;
	private final long _id;
	private final Sound _sound;

	public GdxSoundChannel(Sound sound, long id)
	{
		_id = id;
		_sound = sound;
	}

	@Override
	public double getVolume()
	{
		return _volume;
	}

	@Override
	public void setVolume(double value)
	{
		_volume = (float)value;
		_sound.setVolume(_id, _volume);
	}

	@Override
	public void stop()
	{
		_sound.stop(_id);
	}

	@Override
	public boolean keepAfterFade()
	{
		return false;
	}

	@Override
	public boolean isPlaying()
	{
		return true;
	}
}
