/*
 * Desktop entry point: main builds the services, picks a game class by the first command-line
 * argument and opens it in a 480 by 800 LWJGL3 window titled Shadowess. The back buffer also asks
 * for a 16-bit depth buffer, no stencil and no multisampling.
 */
package fenvafen.shadowess.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import fenvafen.shadowess.DebugShadowessApp;
import fenvafen.shadowess.DebugShadowessGame;
import fenvafen.shadowess.ShadowessGame;
import fenvafen.shadowess.service.Services;

/**
 * Starts the game in a 480x800 window, or a debug app when the argument names one.
 */
public class DesktopLauncher
{
	/**
	 * Names match exactly and case-sensitively; any other name, as when main gets no argument,
	 * gives the plain ShadowessGame.
	 */
	public static ShadowessGame newGame(String name, Services services)
	{
		if ("DebugShadowessApp".equals(name))
			return new DebugShadowessApp(services);
		if ("DebugShadowessGame".equals(name))
			return new DebugShadowessGame(services);
		return new ShadowessGame(services);
	}

	public static Lwjgl3ApplicationConfiguration newConfig()
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Shadowess");
		config.setWindowedMode(480, 800);
		// No alpha in the back buffer, so that screenshots are opaque as on Android.
		config.setBackBufferConfig(8, 8, 8, 0, 16, 0, 0);
		return config;
	}

	public static void main(String[] args)
	{
		Services services = new Services(new DesktopBillingService(), new DesktopRateService());
		new Lwjgl3Application(newGame(args.length > 0 ? args[0] : "", services), newConfig());
	}
}
