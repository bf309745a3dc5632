/*
 * Robolectric tests of the Android launcher: before each test BillingStandInService is registered
 * as the answer to the billing bind intent, the activity is built and set up, and the main looper
 * is run idle so the binding has connected before the private _billingService is read. The tests
 * check that the launcher becomes Gdx.app with the game as its listener, that billing follows the
 * service's paid flag, that only an OK purchase result writes the license key, that rating opens
 * the store link or else the web page, and that destroy unbinds.
 */
package fenvafen.shadowess.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.badlogic.gdx.Gdx;

import fenvafen.shadowess.ShadowessGame;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest
{
	private static final String Bind = "com.android.vending.billing.InAppBillingService.BIND";

	private BillingStandInService _store;
	private ActivityController<AndroidLauncher> _controller;
	private AndroidLauncher _launcher;
	private AndroidBillingService _billing;

	@Before
	public void startWithTheStoreStandIn() throws Exception
	{
		_store = Robolectric.setupService(BillingStandInService.class);
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric resolves only an intent with exactly this action and package, so the
		// launcher must bind that same intent to reach _store.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(Bind).setPackage("com.android.vending"), new ComponentName("com.android.vending", "Billing"), _store.onBind(null));

		_controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		_launcher = _controller.get();
		// Runs the posted connection callback; read before it, billing may not be available yet.
		shadowOf(Looper.getMainLooper()).idle();
		_billing = _field("_billingService");
	}

	@SuppressWarnings("unchecked")
	private <T> T _field(String name) throws Exception
	{
		java.lang.reflect.Field field = AndroidLauncher.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T)field.get(_launcher);
	}

	@Test
	public void startBindsBillingAndHandsTheGameToLibgdx() throws Exception
	{
		assertSame(_launcher, Gdx.app);
		assertTrue(_launcher.getApplicationListener() instanceof ShadowessGame);
		assertTrue(_billing.isAvailable());
		assertTrue(_billing.isSupported());
		assertFalse(_billing.hasPurchasedFull());
		_store.setPaid(true);
		// The answer follows the service's flag at once, so each call asks the service.
		assertTrue(_billing.hasPurchasedFull());
	}

	@Test
	public void aPurchaseStartsTheBuyIntentAndOnlyAnOkResultUnlocks() throws Exception
	{
		_billing.purchaseFull();
		ShadowActivity.IntentSenderRequest request = shadowOf(_launcher).getLastIntentSenderRequest();
		// The same request code is passed back to onActivityResult below.
		assertEquals(1001, request.requestCode);

		File key = new File(_launcher.getFilesDir(), "save/license.key");
		// A cancelled result writes no key, and only RESULT_OK creates save/license.key under the
		// files directory.
		_launcher.onActivityResult(1001, Activity.RESULT_CANCELED, null);
		assertFalse(key.exists());
		_launcher.onActivityResult(1001, Activity.RESULT_OK, null);
		assertTrue(key.exists());
	}

	@Test
	public void rateOpensTheStoreOrElseItsWebPage() throws Exception
	{
		AndroidRateService rate = _field("_rateService");
		rate.rate();
		// With activity checks off, the first intent starts even though nothing resolves it.
		assertEquals("market://details?id=fenvafen.shadowess.android", shadowOf(_launcher).getNextStartedActivity().getData().toString());

		// With checks on, the store intent no longer resolves, so rate() falls back to the web
		// intent that the registered browser answers.
		shadowOf(_launcher.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=fenvafen.shadowess.android"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(_launcher.getPackageManager()).addResolveInfoForIntent(web, browser);
		rate.rate();
		assertEquals(web.getData(), shadowOf(_launcher).getNextStartedActivity().getData());
	}

	@Test
	public void destroyUnbindsBilling() throws Exception
	{
		_controller.pause().stop().destroy();
		// Running the activity through pause, stop and destroy must leave at least one unbound
		// service connection.
		assertTrue(shadowOf(_launcher.getApplication()).getUnboundServiceConnections().size() > 0);
	}
}
