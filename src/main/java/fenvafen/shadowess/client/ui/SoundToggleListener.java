/*
 * Button listener that flips the user's soundOn flag through the menu view, then saves the user so
 * that the new setting persists.
 */
package fenvafen.shadowess.client.ui;

import fenvafen.shadowess.data.DataSerializer;

public final class SoundToggleListener implements ButtonViewListener {

	public SoundToggleListener(MenuUiView _view) {
		view = _view;
	}

	@Override
	public final void onButtonPressed() {
		MenuUiView.setSoundOn(view, !MenuUiView.getUser(view).soundOn);
		DataSerializer.saveUser(MenuUiView.getUser(view));
	}

	final MenuUiView view;
}
