/*
 * Opens the app's store listing so the user can rate it, using the app's own package name as the
 * listing id.
 */
package fenvafen.shadowess.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.backends.android.AndroidApplication;

import fenvafen.shadowess.service.IRateService;

public class AndroidRateService implements IRateService
{
    private final AndroidApplication _app;

    public AndroidRateService(AndroidApplication application)
    {
        _app = application;
    }

    @Override
    public void rate()
    {
        Uri uri = Uri.parse("market://details?id=" + _app.getContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The market scheme needs a store app to handle it; if no activity does,
        // ActivityNotFoundException triggers the fallback to the store's web page.
        try
        {
            _app.startActivity(goToMarket);
        }
        catch (ActivityNotFoundException e)
        {
            _app.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + _app.getContext().getPackageName())));
        }
    }
}
