/*
 * Button listener that marks the user as having rated, saves the user, removes the dialog and only
 * then calls the rate service.
 */
package fenvafen.shadowess.client.ui;

import fenvafen.shadowess.data.DataSerializer;

public final class RateDialogRateListener implements ButtonViewListener {
    public RateDialogRateListener(RateDialog _dialog) {
        dialog = _dialog;
    }

    @Override
    public final void onButtonPressed() {
        RateDialog.getUser(dialog).rated = true;
        DataSerializer.saveUser(RateDialog.getUser(dialog));
        dialog.remove();
        RateDialog.getRateService(dialog).rate();

	}

    final RateDialog dialog;
}
