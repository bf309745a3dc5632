package fenvafen.shadowess.client.ui;

public final class TickCompleteListener implements ButtonViewListener {

	public TickCompleteListener(MenuUiView _view) {
		view = _view;
	}

	@Override
	public final void onButtonPressed() {
		// Completes the menu's level at its last recorded tick when pressed.
		MenuUiView.getLevel(view).setComplete(MenuUiView.getLevel(view).getLastTick(), 1000);
	}

	final MenuUiView view;
}
