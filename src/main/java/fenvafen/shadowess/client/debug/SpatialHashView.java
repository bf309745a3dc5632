/*
 * A debug overlay for the level's spatial hash. It draws the full cell grid, and when a human
 * exists it traces from the human to the mouse, marking the hash's ray-cast hits and the cells
 * visited by a DDA walk.
 */
package fenvafen.shadowess.client.debug;

import fenvafen.shadowess.debug.Dbg;
import fenvafen.shadowess.level.Level;
import fenvafen.shared.algorithm.spatial.DDA;
import fenvafen.shared.algorithm.spatial.SpatialHash;
import fenvafen.shared.math.Vec2;

public class SpatialHashView extends DebugView
{
  private final Level _level;
  private final SpatialHash _spatialHash;
  private final Vec2 _mousePos = new Vec2();

  public SpatialHashView(Level level)
  {
    _level = level;
    _spatialHash = level.getSpatialHash();
  }

  @Override
  public void onRenderTick(int tick)
  {
    // The mouse position is copied into a reused vector on each render tick, and onRender reads
    // the value from the latest tick.
    _mousePos.set(_level.getMouseInput().getPos());
  }

  @Override
  public void onRender(int tick, double alpha)
  {
    var cellSize = _spatialHash.getCellSize();
    // Boxes start at 0 and step by cellSize. With a 100x50 level and cell size 20, x runs 0 to 80
    // and y 0 to 40, giving 5 by 3 boxes, and the last row reaches 60, past the level edge.
    for (double x = 0; x < _level.getSize().x; x += cellSize)
    {
      for (double y = 0; y < _level.getSize().y; y += cellSize)
      {
        Dbg.worldGdx.drawBox(new Vec2(x, y), new Vec2(x + cellSize, y + cellSize), 0xFFFFFF20, 1.0f);
      }
    }

    // Without a human there is no ray origin, so only the grid is drawn.
    if (_level.getHuman() != null)
    {
      var humPos = _level.getHuman().getPos();
      var values = _spatialHash.rayCast(humPos, _mousePos);
      for (var value : values)
      {
        Dbg.worldGdx.drawCircle(value.getCenter(), 1.5, 0xFFFF00FF, 2.0);
      }

      var cells = DDA.between(cellSize, humPos.x, humPos.y, _mousePos.x, _mousePos.y);
      for (var cell : cells)
      {
        // DDA returns integer cell indices, and the circle goes at the cell center: cell (2,1)
        // with cell size 20 is drawn at (50, 30).
        Dbg.worldGdx.drawCircle(new Vec2(cell.x * cellSize + cellSize * 0.5, cell.y * cellSize + cellSize * 0.5), 1.0, 0xFFFF0080, 2.0);
      }
    }
  }
}
