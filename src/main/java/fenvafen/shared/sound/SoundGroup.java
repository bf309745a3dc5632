/*
 * Groups interchangeable variants of one sound. It picks one at random or by index and applies
 * channel limits to all of them. Its enabled flag is separate from each SoundWrapper's own flag.
 */
package fenvafen.shared.sound;

public class SoundGroup
{
    private SoundWrapper[] _sounds;
    private boolean _enabled = true;

    public SoundGroup(SoundWrapper... sounds)
    {
        _sounds = sounds;
    }

    public SoundWrapper getRandom()
    {
        // The index is floor(random times length), which falls in 0..length-1. An empty group
        // throws.
        return _sounds[ (int)(Math.random()*_sounds.length) ];
    }

    public SoundWrapper get(int i)
    {
        // Wraps the index, so 5 in a group of 3 picks element 2. A negative index leaves a
        // negative remainder, which throws.
        return _sounds[i%_sounds.length];
    }

    public SoundGroup setMaxSimultaneousChannels(int num)
    {
        for( SoundWrapper s : _sounds )
            s.setMaxSimultaneousChannels(num);

        return this;
    }

    /**
     * The int time is passed on to SoundWrapper's double setter.
     */
    public SoundGroup setMinTimeBetween(int time)
    {
        for( SoundWrapper s : _sounds )
            s.setMinTimeBetween(time);

        return this;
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
