/*
 * Controls a libGDX Music stream through ISoundChannel by passing volume, stop and playing-state
 * calls straight through to the shared Music object.
 */
package fenvafen.libgdx.sound;

import com.badlogic.gdx.audio.Music;

import fenvafen.shared.sound.ISoundChannel;

public class GdxMusicChannel implements ISoundChannel
{
	private final Music _music;

	public GdxMusicChannel(final Music music)
	{
		_music = music;
	}

	@Override
	public double getVolume()
	{
		return _music.getVolume();
	}

	@Override
	public void setVolume(final double value)
	{
		_music.setVolume((float)value);
	}

	@Override
	public void stop()
	{
		_music.stop();
	}

	@Override
	public boolean keepAfterFade()
	{
		// Returns true, whereas GdxSoundChannel returns false for the same query.
		return true;
	}

	@Override
	public boolean isPlaying()
	{
		return _music.isPlaying();
	}
}
