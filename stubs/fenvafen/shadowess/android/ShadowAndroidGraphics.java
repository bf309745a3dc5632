/*
 * Stand-in for the GPU under Robolectric, which has no EGL: libGDX's check for OpenGL ES 2.0
 * answers yes, so AndroidApplication.initialize completes. No GL surface is made, so the game's
 * create() does not run there.
 */
package fenvafen.shadowess.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics
{
	@Implementation
	protected boolean checkGL20()
	{
		// libGDX's own check asks EGL for an OpenGL ES 2.0 config.
		return true;
	}
}
