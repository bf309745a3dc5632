/*
 * Polls libGDX for key codes 0 to 255 on each update and turns the held state into press and
 * release edges on the shared KeyboardInput.
 */
package fenvafen.libgdx.util;

import com.badlogic.gdx.Gdx;

import fenvafen.shared.input.KeyboardInput;

public class GdxKeyboardInput {
    private final KeyboardInput _keyboardInput;

    public GdxKeyboardInput(KeyboardInput keyboardInput)
    {
        _keyboardInput = keyboardInput;
    }

    public void update()
    {
        for (int i = 0; i < 256; ++i)
        {
            if (Gdx.input.isKeyPressed(i))
            {
                // A press is recorded only on the change from up to down, so a held key does not
                // press again every frame.
                if (!_keyboardInput.isDown(i))
                    _keyboardInput.setPress(i);
            }
            else if (_keyboardInput.isDown(i))
                _keyboardInput.setRelease(i);
        }
    }
}
