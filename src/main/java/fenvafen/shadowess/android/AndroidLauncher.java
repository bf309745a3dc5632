/*
 * The Android entry activity builds the billing and rate services, bundles them into Services for
 * ShadowessGame, and starts libGDX with the accelerometer and compass off. Its lifecycle callbacks
 * finish what the billing service starts: unbinding on destroy and turning a purchase result into
 * an unlock.
 */
package fenvafen.shadowess.android;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import fenvafen.shadowess.ShadowessGame;
import fenvafen.shadowess.service.Services;

public class AndroidLauncher extends AndroidApplication
{
	private AndroidBillingService _billingService;
	private AndroidRateService _rateService;
	private ShadowessGame _gameApp;

    @Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Created before the game so both exist when ShadowessGame is constructed with them.
		_billingService = new AndroidBillingService(this);
		_rateService = new AndroidRateService(this);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		_gameApp = new ShadowessGame(new Services(_billingService, _rateService));
		initialize(_gameApp, cfg);
	}

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the billing connection opened in AndroidBillingService's constructor.
        _billingService.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 1001 is the request code that purchaseFull passes; results for any other request code
        // are ignored here.
        if(requestCode == 1001)
        {
            if(resultCode == RESULT_OK)
                _gameApp.unlock();
            else
                Gdx.app.log("Billing", "Could not complete purchase, result code: " + resultCode);
        }
    }
}
