/*
 * Callback that ButtonView calls when the mouse is pressed inside its bounds.
 */
package fenvafen.shadowess.client.ui;

public interface ButtonViewListener
{
	void onButtonPressed();
}
