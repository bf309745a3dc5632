/*
 * A channel that plays nothing: its volume reads 0, the setters and stop do nothing, and it never
 * reports playing. Because keepAfterFade is false, a wrapper stops it when a fade ends.
 */
package fenvafen.shared.sound;

public class SilentSoundChannel implements ISoundChannel
{
    @Override public double getVolume()
    {
        return 0;
    }

    @Override public void setVolume(double v)
    { }

    @Override public void stop()
    { }

    @Override public boolean keepAfterFade()
	{
		return false;
	}

    @Override
    public boolean isPlaying()
    {
        return false;
    }
}
