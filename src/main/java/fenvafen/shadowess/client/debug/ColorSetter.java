/*
 * A debug helper that holds four three-color palettes. _update walks a view tree depth-first and
 * recolors walls, debris and the floor mesh from the palette at paletteIndex. Public update has an
 * empty body.
 */
package fenvafen.shadowess.client.debug;

import fenvafen.libgdx.view.MeshView;
import fenvafen.libgdx.view.View;
import fenvafen.shadowess.client.GameMeshes;
import fenvafen.shadowess.client.background.DebrisView;
import fenvafen.shadowess.client.entity.WallsView;
import fenvafen.shared.input.KeyboardInput;

public class ColorSetter
{
  /**
   * W, D and F index each palette row: the wall, debris and floor colors in that order.
   */
  private static final int W = 0;
  private static final int D = 1;
  private static final int F = 2;
  private int[][] palettes = new int[][]
  {
    new int[] { 0x06102BFF, 0x33011450, 0x10001490 },
    new int[] { 0x100A00FF, 0x57370420, 0x4B472B20 },
    new int[] { 0x061417FF, 0x5A340F20, 0x343D2820 },
    new int[] { 0x130000FF, 0x5C020020, 0xA8010020 },
  };

  private int[] lightColors = new int[] { 0x4D9C1B20, 0x9C4D1B20, 0x3F2C8720, 0x3E3E3E20, 0x005D9320 };

  private int paletteIndex = 0;
  private int lightIndex = 0;
  private final KeyboardInput _keyboard;

  public ColorSetter(KeyboardInput input)
  {
    _keyboard = input;
  }

  public void update(View root)
  {
  }

  private void _update(View root)
  {
    // Children are recolored before their parent, so every node of the subtree is visited whatever
    // the parent's type.
    for (var child : root.getChildren())
      _update(child);

    var palette = palettes[paletteIndex];
    // DebrisView extends MeshView, so it must be tested before the generic MeshView branch;
    // otherwise debris would reach the floor check instead.
    if (root instanceof WallsView)
    {
      ((WallsView)root).setColor(palette[W]);
    }
    else if (root instanceof DebrisView)
    {
      ((DebrisView)root).setColor(palette[D]);
    }
    else if (root instanceof MeshView)
    {
      var meshView = (MeshView)root;
      // The floor is found by mesh identity against the shared GameMeshes floor instance, not by
      // view type.
      if (meshView.getMesh() == GameMeshes.obj.Floor)
        meshView.setColor(palette[F]);
      else
        meshView.getMesh().getMaxIndices();
    }
  }
}
