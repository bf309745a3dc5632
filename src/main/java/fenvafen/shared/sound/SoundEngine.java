/*
 * Owns a set of SoundWrapper objects and passes master volume, enabled state, updates and disposal
 * to all of them. The master volume is kept as a modifier that each sound receives when added, so
 * sounds added after a volume change still match it.
 */
package fenvafen.shared.sound;

import fenvafen.shared.util.collections.DynamicArray;
import fenvafen.shared.util.collections.GcArray;

public class SoundEngine
{
    private final GcArray<SoundWrapper> _sounds = new DynamicArray<>();
    private double _volumeModifier;

    public SoundEngine(double volumeModifier)
    {
        _volumeModifier = volumeModifier;
    }

    public SoundEngine()
    {
        this(1);
    }

    public void dispose()
    {
        for( SoundWrapper s : _sounds )
            s.dispose();
    }

    public void addSound(SoundWrapper sound)
    {
        // Applied with no fade, so the new sound starts at the current master level.
        sound.setVolumeMod(_volumeModifier, 0.0);
        _sounds.add(sound);
    }

    public void setVolume(double volume)
    {
        setVolume(volume, 0.0);
    }

    public void setVolume(double volume, double fadeTime)
    {
        // Stored before the loop so that later addSound calls use the new level.
        _volumeModifier = volume;

        for( SoundWrapper s : _sounds )
            s.setVolumeMod(_volumeModifier, fadeTime);
    }

    public void update(double time)
    {
        // Fade progress in every tracked channel is measured against the times passed here, so
        // fades advance only while this is called.
        for( SoundWrapper s : _sounds )
            s.update(time);
    }

    public void setEnabled(boolean enabled, double fadeTime)
    {
        for( SoundWrapper sound : _sounds )
        {
            sound.setEnabled(enabled);

            // Disabling blocks new plays and also stops sounds that are still playing over
            // fadeTime. Enabling only allows new plays again.
            if( !enabled && sound.isPlaying() )
                sound.stop(fadeTime);
        }
    }
}
