/*
 * Builds a dialog from wrapped story text that is centered on the view, a blended quad behind it
 * sized from the text, and two ButtonViews below the text. Callers attach behavior through
 * addNoListener and addYesListener.
 */
package fenvafen.shadowess.client.ui;

import com.badlogic.gdx.Gdx;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.libgdx.view.View;
import fenvafen.shadowess.GameConstants;
import fenvafen.shadowess.client.TextView;
import fenvafen.shared.input.MouseInput;

public class DialogView extends View
{
	private final ButtonView _noButton;
	private final ButtonView _yesButton;

	public DialogView(MouseInput mouseInput, String story, String noText, String yesText)
	{
		// The text wraps at 70% of the screen width and is placed at z -30.
		TextView text = new TextView(Fonts.obj.Story, story, -1).setCenterPos().setWrap(Gdx.graphics.getWidth() * 0.7);
		text.setZ(-30);
		addChild(text);
		
		// The text bounds are divided by the screen scale factors to turn them into scene units,
		// then enlarged by 20% to leave a margin around the text.
		double dialogWidth = text.getBoundsWidth() * 1.2 / GameConstants.getWidthScale();
		double dialogHeight = text.getBoundsHeight() * 1.2 / GameConstants.getHeightScale();
		
		MeshView background = new MeshView(Meshes.obj.Quad, 224);
		// The extra 80 units of depth leave room for the 40-unit-high buttons placed at half the
		// text-derived height.
		background.setScale(dialogWidth, 1, dialogHeight + 80);
		background.setBlend(true);
		addChild(background);

		_noButton = new ButtonView(Meshes.obj.Quad, mouseInput, 100, 40, -1);
		// The buttons sit a quarter of the dialog width to each side of center, at y 0.1 so they
		// lie just above the background.
		_noButton.setPos(-0.25 * dialogWidth, 0.1, 0.5 * dialogHeight);
		_noButton.addChild(new TextView(Fonts.obj.Chat, noText, 255).setCenterPos().setY(0.1).useParentTransforms(true));
		addChild(_noButton);

		_yesButton = new ButtonView(Meshes.obj.Quad, mouseInput, 100, 40, -1);
		_yesButton.setPos(0.25 * dialogWidth, 0.1, 0.5 * dialogHeight);
		_yesButton.addChild(new TextView(Fonts.obj.Chat, yesText, 255).setCenterPos().setY(0.1).useParentTransforms(true));
		addChild(_yesButton);
	}
	
	public void addNoListener(ButtonViewListener listener)
	{
		_noButton.addListener(listener);
	}
	
	public void addYesListener(ButtonViewListener listener)
	{
		_yesButton.addListener(listener);
	}
}
