/*
 * Button listener that closes the buy dialog, adds one to the number of times the user was asked
 * to buy, and then saves the user.
 */
package fenvafen.shadowess.client.ui;

import fenvafen.shadowess.data.DataSerializer;

public final class BuyDialogAskListener implements ButtonViewListener {
    public BuyDialogAskListener(BuyDialog _dialog) {
        dialog = _dialog;
    }

    @Override
    public final void onButtonPressed() {
        dialog.remove();
        BuyDialog.getUser(dialog).askedBuy += 1;
        DataSerializer.saveUser(BuyDialog.getUser(dialog));
    }

    final BuyDialog dialog;
}
