/*
 * Fixed settings: a 480 by 800 portrait virtual screen, file paths, license names and level
 * limits. The scale helpers divide the real size by the virtual size.
 */
package fenvafen.shadowess;

import com.badlogic.gdx.Gdx;

public class GameConstants {
	public static final String Version = "v1.03";

	public static final String WorldFile = "world/world.json";
	public static final double VirtualWidth = 480;
	public static final double VirtualHeight = 800;
	public static final String UserFilename = "save/user.json";
	public static final String LicenseFilename = "save/license.key";
	public static final String LicenseKey = "YOUR_LICENSE_KEY";

	public static final String AlphaLicenseFilename = "save/alpha_license.key";
	public static final String AlphaLicenseKey = "YOUR_ALPHA_LICENSE_KEY";

	public static final int LevelsInDemo = 16;
	public static final int TopAutoUnlockLevel = 35;

	public static final double getWidthScale() {
		return Gdx.graphics.getWidth() / (float)VirtualWidth;
	}

	public static final double getHeightScale() {
		return Gdx.graphics.getHeight() / (float)VirtualHeight;
	}

	/**
	 * Uses the smaller axis ratio. For example, at 1080 by 1920, the ratios are 2.25 and 2.4, so
	 * the result is 2.25.
	 */
	public static final double getScaleFactor() {
		return Math.min(getWidthScale(), getHeightScale());
	}
}
