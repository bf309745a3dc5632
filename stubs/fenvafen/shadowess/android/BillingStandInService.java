/*
 * Stand-in for the Play Store's billing service, which is not here; the host binds it in the
 * store's place. Billing is supported, nothing is owned, and a buy intent leads to no purchase.
 * Only a test's own call to setPaid makes it report the full version as owned.
 */
package fenvafen.shadowess.android;

import java.util.ArrayList;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public class BillingStandInService extends Service
{
	private boolean _paid = false;

	private final IInAppBillingService.Stub _binder = new IInAppBillingService.Stub()
	{
		@Override
		public int isBillingSupported(int apiVersion, String packageName, String type)
		{
			return 0;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
		{
			ArrayList<String> owned = new ArrayList<String>();
			if (_paid)
				owned.add("full_version");
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", 0);
			result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", owned);
			return result;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
		{
			Intent nothing = new Intent(BillingStandInService.this, BillingStandInService.class);
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", 0);
			// The store's buy intent opens its purchase screen. This one only targets this
			// service, so no purchase screen opens.
			result.putParcelable("BUY_INTENT", PendingIntent.getService(BillingStandInService.this, 0, nothing, PendingIntent.FLAG_IMMUTABLE));
			return result;
		}
	};

	public void setPaid(boolean paid)
	{
		_paid = paid;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return _binder;
	}
}
