/*
 * Button listener that flips the user's musicOn flag through the menu view, then saves the user so
 * that the new setting persists.
 */
package fenvafen.shadowess.client.ui;

import fenvafen.shadowess.data.DataSerializer;

public final class MusicToggleListener implements ButtonViewListener {

	public MusicToggleListener(MenuUiView _view) {
		view = _view;
	}

	@Override
	public final void onButtonPressed() {
		MenuUiView.setMusicOn(view, !MenuUiView.getUser(view).musicOn);
		DataSerializer.saveUser(MenuUiView.getUser(view));
	}

	final MenuUiView view;
}
