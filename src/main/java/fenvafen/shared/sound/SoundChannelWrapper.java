/*
 * Drives one channel's volume toward a target over a fade time, measured against the times passed
 * to update. The target is the wanted volume times a modifier. setVolume and setVolumeMod start a
 * new fade from the channel's current volume, and a zero fade time applies the volume at once.
 * When a fade ends, the channel is stopped and marked removable if a stop was requested or the
 * channel is not kept after fades.
 */
package fenvafen.shared.sound;

public class SoundChannelWrapper
{
    private final ISoundChannel _channel;
    private double _wantedVolume;
    private double _volumeMod = 1.0;

    /**
     * -1 means no update has happened since the last setVolume, so the next update anchors the
     * fade start.
     */
    private double _startTime = -1;
    private double _fadeTime = 0.0;
    private double _startVolume = 0.0;
    private boolean _stop = false;

    public SoundChannelWrapper(ISoundChannel channel, double volume, double fadeTime)
    {
        _channel = channel;
        setVolume(volume, fadeTime);
    }

    public boolean isPlaying()
    {
        return _channel.isPlaying();
    }

    public void stop(double fadeTime)
    {
        setVolume(0, fadeTime);
        _stop = true;

        // With no fade, no update would finish the stop, so the channel is stopped here.
        if( fadeTime == 0.0 )
            _remove();
    }

    public void setVolume(double volume, double fadeTime)
    {
        _wantedVolume = volume;
        _startTime = -1;
        _fadeTime = fadeTime;
        // Fades start from what the channel is actually playing, so a fade interrupted midway
        // continues without a jump.
        _startVolume = _channel.getVolume();

        if( _fadeTime == 0.0 )
            _channel.setVolume(_getWantedVolume());
    }

    public void setVolumeMod(double volumeMod, double fadeTime)
    {
        _volumeMod = volumeMod;
        setVolume(_wantedVolume, fadeTime);
    }

    public void update(double time)
    {
        if( _fadeTime != 0.0 )
        {
            if( _startTime == -1 )
                _startTime = time;

            final double wanted = _getWantedVolume();
            // Progress t is clamped to 0..1. For example, start volume 0, target 0.8, fade 2 and
            // 0.5 elapsed give t 0.25 and volume 0.2.
            final double t = Math.max(0.0, Math.min((time - _startTime) / _fadeTime, 1.0));
            final double v = _startVolume + (wanted - _startVolume) * t;

            _channel.setVolume(v);

            if( !(t < 1.0) )
            {
                // Clearing the fade time makes later updates leave the volume alone.
                _fadeTime = 0.0;

                if( _stop || !_channel.keepAfterFade() )
                    _remove();
            }
        }
    }

    public boolean isRemovable()
    {
        // A channel that has stopped playing on its own is also removable.
        return _isRemovable || !isPlaying();
    }

    private double _getWantedVolume()
    {
        return _wantedVolume * _volumeMod;
    }

    private void _remove()
    {
        _channel.stop();
        _isRemovable = true;
    }

    private boolean _isRemovable = false;
}
