/*
 * Wraps a libGDX Music stream as an ISound. Both play and loop start that one stream, set its
 * volume and looping, and return a GdxMusicChannel around the same Music object, so the sound and
 * all its channels control a single playback.
 */
package fenvafen.libgdx.sound;

import com.badlogic.gdx.audio.Music;

import fenvafen.shared.sound.ISound;
import fenvafen.shared.sound.ISoundChannel;

public class GdxMusic implements ISound
{
	private final Music _music;

	public GdxMusic(final Music music)
	{
		_music = music;
	}

	@Override
	public void dispose()
	{
		_music.dispose();
	}

	@Override
	public boolean isPlaying()
	{
		return _music.isPlaying();
	}

	@Override
	public ISoundChannel play(final double volume)
	{
		_music.play();
		_music.setVolume((float)volume);
		// Looping is set on every call, so calling play on a stream started by loop makes it stop
		// repeating.
		_music.setLooping(false);

		return new GdxMusicChannel(_music);
	}

	@Override
	public ISoundChannel loop(final double volume)
	{
		_music.play();
		_music.setVolume((float)volume);
		_music.setLooping(true);

		return new GdxMusicChannel(_music);
	}

	@Override
	public void stop()
	{
		_music.stop();
	}
}
