/*
 * The base class for debug overlays: each overlay starts hidden, and toggle flips its visibility.
 */
package fenvafen.shadowess.client.debug;

import fenvafen.libgdx.view.View;

public abstract class DebugView extends View
{
  public DebugView()
  {
    setVisible(false);
  }

  public void toggle()
  {
    setVisible(!isVisible());
  }
}
