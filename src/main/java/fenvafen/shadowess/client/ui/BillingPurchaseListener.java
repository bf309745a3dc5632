/*
 * Button listener that starts the full-version purchase through the billing service reached from
 * the menu view's services.
 */
package fenvafen.shadowess.client.ui;

public final class BillingPurchaseListener implements ButtonViewListener {

	public BillingPurchaseListener(MenuUiView _view) {
		view = _view;
	}

	@Override
	public final void onButtonPressed() {
		MenuUiView.getServices(view).billingService.purchaseFull();
	}

	final MenuUiView view;
}
