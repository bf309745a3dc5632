package fenvafen.shared.sound;

public interface ISoundChannel
{
    double getVolume();

    void setVolume(double v);

    void stop();

	/**
	 * False makes SoundChannelWrapper stop the channel when a fade ends, and SoundWrapper tracks
	 * it only while it fades.
	 */
	boolean keepAfterFade();

    boolean isPlaying();
}
