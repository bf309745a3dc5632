package unnamed;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

/**
 * Ties the fragment application's audio to the lifecycle, pausing, resuming and disposing it along
 * with the app.
 */
public final class AudioLifecycleListener implements LifecycleListener {
	public AudioLifecycleListener(AndroidFragmentApplication _application) {
		application = _application;
	}

	@Override
	public final void resume() {
		application.audio.resume();
	}

	@Override
	public final void pause() {
		application.audio.pause();
	}

	@Override
	public final void dispose() {
		application.audio.dispose();
	}



	final AndroidFragmentApplication application;
}
