/*
 * Button listener that only removes the rate dialog and neither changes nor saves any user data.
 */
package fenvafen.shadowess.client.ui;

public final class RateDialogDismissListener implements ButtonViewListener {
    public RateDialogDismissListener(RateDialog _dialog) {
        dialog = _dialog;
    }

    @Override
    public final void onButtonPressed() {
        dialog.remove();
    }

    final RateDialog dialog;
}
