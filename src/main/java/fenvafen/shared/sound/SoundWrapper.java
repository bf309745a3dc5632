/*
 * Wraps one ISound and manages the channels it starts. Each play or loop creates a
 * SoundChannelWrapper, limited by an enabled flag, a maximum count of tracked channels and a
 * minimum wall-clock gap between plays. Refused or failed plays return one shared silent channel,
 * so the result can still be called. Tracked channels receive stop, volume and modifier changes,
 * and update advances and prunes them.
 */
package fenvafen.shared.sound;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SoundWrapper
{
    private final List<SoundChannelWrapper> _channels = new ArrayList<>();
    /**
     * Shared by every refused play. It never plays, so stopping or fading it has no audible
     * effect.
     */
    private final SoundChannelWrapper _silentChannel = new SoundChannelWrapper(new SilentSoundChannel(), 0.0, 0.0);

    private ISound _sound;
    private double _volumeMod = 1.0;
    /**
     * Compared only against tracked channels. A channel started with no fade that is not kept
     * after fades is never added to the list, so it does not count.
     */
    private int _maxChannels = Integer.MAX_VALUE;
    private boolean _enabled = true;
    /**
     * In milliseconds, compared against differences of System.currentTimeMillis. A value of 0 or
     * less skips the check.
     */
    private double _timeBetween;
    /**
     * Starts far in the past so the first play is never blocked by the minimum gap.
     */
    private long _lastPlayTime = -1000000;

    public SoundWrapper(ISound sound)
    {
        _sound = sound;
    }

    public void dispose()
    {
        _sound.dispose();
    }

    public boolean isPlaying()
    {
        return _sound.isPlaying();
    }

    /**
     * Counts tracked channels only, not every channel the sound is playing.
     */
    public int getNoActiveChannels()
    {
        return _channels.size();
    }

    public SoundWrapper setMinTimeBetween(double time)
    {
        _timeBetween = time;
        return this;
    }

    public SoundWrapper setMaxSimultaneousChannels(int num)
    {
        _maxChannels = num;
        return this;
    }

    public SoundChannelWrapper play()
    {
        return play(1.0, 0.0);
    }

    public SoundChannelWrapper play(double volume)
    {
        return play(volume, 0.0);
    }

    public SoundChannelWrapper play(double volume, double fadeTime)
    {
        return _play(volume, fadeTime, false);
    }

    public SoundChannelWrapper loop(double volume, double time)
    {
        return _play(volume, time, true);
    }

    public void stop(double time)
    {
        // Reaches only the tracked channels, so an untracked one-shot play keeps going.
        for( SoundChannelWrapper c : _channels )
            c.stop(time);
    }

    public void update(double time)
    {
        final Iterator<SoundChannelWrapper> it = _channels.iterator();

        while( it.hasNext() )
        {
            final SoundChannelWrapper channel = it.next();

            // Runs the update before the removable check, so a fade that finishes during this call
            // is dropped at once.
            channel.update(time);

            if( channel.isRemovable() )
                it.remove();
        }
    }

    public void setVolume(double v, double time)
    {
        for( SoundChannelWrapper c : _channels )
            c.setVolume(v, time);
    }

    public void setVolumeMod(double v, double time)
    {
        _volumeMod = v;

        for( SoundChannelWrapper c : _channels )
            c.setVolumeMod(_volumeMod, time);
    }

    private SoundChannelWrapper _play(double wantedVolume, double fadeTime, boolean loop)
    {
        // The enabled flag and the channel limit are checked before the time gap, so a play they
        // refuse does not move _lastPlayTime.
        if( !_enabled || _channels.size() >= _maxChannels )
            return _silentChannel;

        if( _timeBetween > 0 )
        {
            final long time = System.currentTimeMillis();
            final long diff = time - _lastPlayTime;

            // For example, with a gap of 100 ms, a last play 60 ms ago returns the silent channel.
            // A last play 120 ms ago starts a new channel and resets the timer.
            if( diff < _timeBetween )
                return _silentChannel;

            _lastPlayTime = time;
        }

        // A fade-in starts the channel silent and lets the wrapper raise it. Otherwise the channel
        // starts at the wanted volume, before the modifier is applied.
        double volume = fadeTime > 0.0 ? 0.0 : wantedVolume;
        ISoundChannel channel = loop ? _sound.loop(volume) : _sound.play(volume);

        // A null channel from the sound also yields the silent channel.
        final SoundChannelWrapper r = channel != null
                ? new SoundChannelWrapper(channel, wantedVolume, fadeTime)
                : _silentChannel;

        if( r != _silentChannel )
        {
            // With fadeTime 0 this immediately sets the channel to wanted volume times modifier,
            // correcting the unscaled start volume. With a fade, it retargets the fade to include
            // the modifier.
            r.setVolumeMod(_volumeMod, fadeTime);

            // Fading channels and channels kept after fade are tracked for update, stop and volume
            // changes; update drops a fading one once its fade ends.
            if( fadeTime > 0.0 || channel.keepAfterFade() )
                _channels.add(r);
        }

        return r;
    }

    public boolean isEnabled()
    {
        return _enabled;
    }

    public void setEnabled(boolean enabled)
    {
        _enabled = enabled;
    }
}
