/*
 * Wraps the Play Store in-app billing service behind IBillingService so game code can check for
 * and buy the full version. The constructor binds to the store's billing service right away. The
 * connection object hands the bound stub back through setService; until then _service is null and
 * isAvailable reports false. isSupported, hasPurchasedFull and purchaseFull all call through
 * _service, so they belong after isAvailable returns true. A purchase completes outside this
 * class: the buy intent is launched with request code 1001, which AndroidLauncher.onActivityResult
 * matches.
 */
package fenvafen.shadowess.android;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;

import java.util.List;

import fenvafen.shadowess.service.IBillingService;

public class AndroidBillingService implements IBillingService
{
    private final AndroidApplication _application;
    private final String _packageName;
    private final ServiceConnection _serviceConn;

    /**
     * Null until setService stores the stub delivered on connection; every remote call reads it.
     */
    private IInAppBillingService _service;

    public AndroidBillingService(AndroidApplication application)
    {
        _application = application;
        _packageName = application.getPackageName();
        _serviceConn = new BillingServiceConnection(this);
        // The explicit package limits the bind to the store app; BIND_AUTO_CREATE starts the
        // service if it is not already running.
        _application.bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), _serviceConn, Context.BIND_AUTO_CREATE);
    }

    public void onDestroy()
    {
        // Pairs with the bind in the constructor and passes the same connection object.
        _application.unbindService(_serviceConn);
    }

    @Override
    public boolean isAvailable()
    {
        return _service != null;
    }

    @Override
    public boolean isSupported()
    {
        try
        {
            int response = _service.isBillingSupported(3, _packageName, "inapp");
            // Only code 0 counts as supported; any other code is logged and reported as false,
            // just as a RemoteException is.
            if(response != 0)
            {
                Gdx.app.log("Billing", "Billing unavailable, result code: " + response);
                return false;
            }
            return true;
        }
        catch(RemoteException e)
        {
            Gdx.app.error("Billing", "isSupported: " + e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean hasPurchasedFull()
    {
        try
        {
            Bundle ownedItems = _service.getPurchases(3, _packageName, "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            if(response != 0)
            {
                Gdx.app.log("Billing", "Could not check purchases, result code: " + response);
                return false;
            }

            // Any owned in-app item counts as the full version; the list is not checked for the
            // "full_version" id.
            List<String> purchasedProductIds = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            return !purchasedProductIds.isEmpty();
        }
        catch(RemoteException e)
        {
            Gdx.app.error("Billing", "hasPurchsedFull: " + e.getMessage(), e);
        }
        return false;
    }

    @Override
    public void purchaseFull()
    {
        try
        {
            Bundle buyIntentBundle = _service.getBuyIntent(3, _packageName, "full_version", "inapp", null);
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response != 0)
            {
                Gdx.app.log("Billing", "Could not purchase, result code: " + response);
                return;
            }

            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

            try
            {
                // Request code 1001 ties the result back to AndroidLauncher.onActivityResult; the
                // three zeros leave the fill-in intent's flags and the extra flags unchanged.
                _application.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
            }
            catch(IntentSender.SendIntentException e)
            {
                Gdx.app.error("Billing", "purchaseFull: " + e.getMessage(), e);
            }
        }
        catch(RemoteException e)
        {
            Gdx.app.error("Billing", "purchaseFull: " + e.getMessage(), e);
        }
    }

    /**
     * Static so the connection object can reach the private field; it returns the same stub it
     * stores.
     */
    public static IInAppBillingService setService(AndroidBillingService owner, IInAppBillingService service)
    {
        owner._service = service;
        return service;
    }
}
