/*
 * Runnable that finishes the given libGDX AndroidDaydream when it is run.
 */
package unnamed;

import com.badlogic.gdx.backends.android.AndroidDaydream;

public final class DaydreamFinisher implements Runnable {
	public DaydreamFinisher(AndroidDaydream _daydream) {
		daydream = _daydream;
	}

	@Override
	public final void run() {
		daydream.finish();
	}

	final AndroidDaydream daydream;
}
