/*
 * Tracks 256 key codes with three flag arrays: pressed and released are one-frame edges that reset
 * clears, while the down flag and the held-key count last until a release. Handlers call setPress
 * and setRelease, and readers query the flags between resets.
 */
package fenvafen.shared.input;

public class KeyboardInput
{
    private final boolean[] _pressed = new boolean[256];
    private final boolean[] _released = new boolean[256];
    private final boolean[] _isDown = new boolean[256];
    private int _keysDown;

    public KeyboardInput()
    {
        _keysDown = 0;
    }

    /**
     * Leaves _isDown and _keysDown alone so a held key stays down across frames.
     */
    public void reset()
    {
        for (int i = 0; i < 256; ++i)
        {
            _pressed[i] = false;
            _released[i] = false;
        }
    }

    /**
     * Key codes outside 0..255 throw ArrayIndexOutOfBoundsException.
     */
    public void setPress(int key)
    {
        _pressed[key] = true;
        _isDown[key] = true;

        _keysDown++;
    }

    public void setRelease(int key)
    {
        _released[key] = true;
        _isDown[key] = false;
        _keysDown--;
    }

    public boolean isDown(int key)
    {
        return _isDown[key];
    }

    public boolean isPressed(int key)
    {
        return _pressed[key];
    }

    public boolean isReleased(int key)
    {
        return _released[key];
    }

    public boolean isAnyDown()
    {
        return _keysDown > 0;
    }
}
