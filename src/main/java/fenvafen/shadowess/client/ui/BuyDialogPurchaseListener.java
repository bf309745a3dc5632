/*
 * Button listener that starts the full-version purchase through the buy dialog's billing service
 * and does not remove the dialog.
 */
package fenvafen.shadowess.client.ui;

public final class BuyDialogPurchaseListener implements ButtonViewListener {
    public BuyDialogPurchaseListener(BuyDialog _dialog) {
        dialog = _dialog;
    }

    @Override
    public final void onButtonPressed() {
        BuyDialog.getBillingService(dialog).purchaseFull();
    }

    final BuyDialog dialog;
}
