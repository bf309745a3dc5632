/*
 * A debug overlay for bot navigation: each frame it draws a line from the controlled entity to the
 * goal and a small circle on every node of the current path.
 */
package fenvafen.shadowess.client.debug;

import fenvafen.shadowess.debug.Dbg;
import fenvafen.shared.game.bot.navigation.INavigation;

public class NavigationView extends DebugView
{
  private final INavigation _nav;

  public NavigationView(INavigation navigation)
  {
    _nav = navigation;
  }

  @Override
  public void onRender(int tick, double alpha)
  {
    Dbg.worldGdx.drawLine(_nav.getControl().getPos(), _nav.getGoalPos(), 0xFFFF00FF, 1.0);
    for (var p : _nav.getPath().getNodes())
    {
      Dbg.worldGdx.drawCircle(p.getPos(), 0.3f, 0xFFFFFFFF, 1.0);
    }
  }
}
