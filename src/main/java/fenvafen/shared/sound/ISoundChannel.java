package fenvafen.shared.sound;

public interface ISoundChannel
{
    double getVolume();

    void setVolume(double v);

    void stop();

	/**
	 * False makes SoundChannelWrapper stop the channel when a fade ends, and SoundWrapper skips
	 * tracking it.
	 */
	boolean keepAfterFade();

    boolean isPlaying();
}
