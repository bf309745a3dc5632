/*
 * Receives Android bind callbacks for the billing service and hands the result to the owning
 * AndroidBillingService: the binder wrapped as an IInAppBillingService on connect, and null on
 * disconnect.
 */
package fenvafen.shadowess.android;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public final class BillingServiceConnection implements ServiceConnection {
    public BillingServiceConnection(AndroidBillingService _service) {
        service = _service;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        AndroidBillingService.setService(service, IInAppBillingService.Stub.asInterface(binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        AndroidBillingService.setService(service, null);
    }



    /**
     * The owner whose billing interface both callbacks set.
     */
    final AndroidBillingService service;
}
