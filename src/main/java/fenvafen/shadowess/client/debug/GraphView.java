/*
 * A debug overlay that draws every graph node as a half-unit circle colored by node type. Types 0
 * and 1 get different colors, and nodes of any other type are not drawn.
 */
package fenvafen.shadowess.client.debug;

import fenvafen.shadowess.debug.Dbg;
import fenvafen.shared.graph.IGraph;

public class GraphView extends DebugView
{
  private final IGraph _graph;

  public GraphView(IGraph graph)
  {
    _graph = graph;
  }

  @Override
  public void onRender(int tick, double alpha)
  {
    for (var node : _graph.getNodes())
    {
      if (node.getType() == 0)
        Dbg.worldGdx.drawCircle(node.getPos(), 0.5, 0xFF00003F, 1);
      else if (node.getType() == 1)
        Dbg.worldGdx.drawCircle(node.getPos(), 0.5, 0xFFFFFF7F, 1);
    }
  }
}
