/*
 * Stand-in for the store's billing on the desktop, where there is none: it is always available
 * and answers unpaid. A purchase does not complete; only a test's own call to setPaid marks the
 * full version as bought.
 */
package fenvafen.shadowess.desktop;

import com.badlogic.gdx.Gdx;

import fenvafen.shadowess.service.IBillingService;

public class DesktopBillingService implements IBillingService
{
	private boolean _paid = false;
	private int _purchaseRequests = 0;

	public void setPaid(boolean paid) { _paid = paid; }

	public int getPurchaseRequests() { return _purchaseRequests; }

	@Override
	public boolean isAvailable() { return true; }

	@Override
	public boolean isSupported() { return true; }

	@Override
	public void purchaseFull()
	{
		_purchaseRequests++;
		Gdx.app.log("Billing", "No store on the desktop: the purchase is not completed");
	}

	@Override
	public boolean hasPurchasedFull() { return _paid; }
}
