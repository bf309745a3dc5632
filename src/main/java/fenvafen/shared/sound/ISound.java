/*
 * Playback contract for a loaded sound: play and loop each start a channel at a given volume.
 */
package fenvafen.shared.sound;

public interface ISound
{
    void dispose();
	ISoundChannel play(double v);
    void stop();
	ISoundChannel loop(double initialVolume);
    boolean isPlaying();
}
