/*
 * Holds one frame of mouse state: a position, a wheel amount and up to ten buttons, each with
 * one-frame pressed and released flags plus a lasting down flag. Event handlers call the set
 * methods and readers query them. Reset starts the next frame by clearing the one-frame flags and
 * marking position and wheel as not updated. The parameterless button overloads all act on button
 * 0.
 */
package fenvafen.shared.input;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class MouseInput
{
    /**
     * Buttons are indexed 0 to 9; any other index throws ArrayIndexOutOfBoundsException.
     */
    private static final int MaxButtons = 10;
    private final boolean[] _isPressed = new boolean[MaxButtons];
    private final boolean[] _isReleased = new boolean[MaxButtons];
    private final boolean[] _isDown = new boolean[MaxButtons];
    private final Vec2 _pos = new Vec2();
    private boolean _hasPos;
    private boolean _isWheeled;
    private int _wheel;

    public MouseInput()
    {
        _hasPos = false;
        _isWheeled = false;
        _wheel = 0;
    }

    /**
     * Neither _isDown nor the _wheel value is cleared, so getWheel still returns the last amount
     * and isWheeled tells whether it arrived this frame.
     */
    public void reset()
    {
        _hasPos = false;
        _isWheeled = false;

        for (int i = 0; i < MaxButtons; ++i)
        {
            _isPressed[i] = false;
            _isReleased[i] = false;
        }
    }

    public void setPosition(Vec2Const position)
    {
        _pos.set(position);
        _hasPos = true;
    }

    public boolean hasPos()
    {
        return _hasPos;
    }

    /**
     * Returns the internal vector itself, so a later setPosition changes what the caller holds.
     */
    public Vec2Const getPos()
    {
        Debug.assertion(_hasPos, "Trying to get an unset mouse pos.");
        return _pos;
    }

    public void setPress()
    {
        setPress(0);
    }

    public boolean isPressed()
    {
        return isPressed(0);
    }

    public boolean isPressed(int button)
    {
        return _isPressed[button];
    }

    public void setPress(int button)
    {
        _isPressed[button] = true;
        _isDown[button] = true;
    }

    public void setRelease()
    {
        setRelease(0);
    }

    public void setRelease(int button)
    {
        _isReleased[button] = true;
        _isDown[button] = false;
    }

    public boolean isReleased()
    {
        return isReleased(0);
    }

    public boolean isReleased(int button)
    {
        return _isReleased[button];
    }

    public boolean isDown()
    {
        return isDown(0);
    }

    public boolean isDown(int button)
    {
        return _isDown[button];
    }

    public int getWheel()
    {
        return _wheel;
    }

    /**
     * Replaces the stored amount rather than adding to it, so only the last wheel event since
     * reset is kept.
     */
    public void setWheel(int amount)
    {
        _wheel = amount;
        _isWheeled = true;
    }

    public boolean isWheeled()
    {
        return _isWheeled;
    }
}
