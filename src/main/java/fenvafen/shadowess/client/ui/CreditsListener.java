/*
 * Handles the credits button: each press reads the view's level through MenuUiView.getLevel and
 * marks it complete with level 1000.
 */
package fenvafen.shadowess.client.ui;

public final class CreditsListener implements ButtonViewListener {

	public CreditsListener(MenuUiView _view) {
		view = _view;
	}

	@Override
	public final void onButtonPressed() {
		// Completes the menu at its last recorded tick with level 1000, the credits.
		MenuUiView.getLevel(view).setComplete(MenuUiView.getLevel(view).getLastTick(), 1000);
	}

	final MenuUiView view;
}
