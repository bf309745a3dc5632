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
   * Indices into each palette row: walls, debris and floor colors.
   */
  private static final int W = 0;
  private static final int D = 1;
  private static final int F = 2;
  private int[][] palettes = new int[][]
  {
    new int[] { 101723135, 855708752, 268440720 },
    new int[] { 269091071, 1463223328, 1262955296 },
    new int[] { 101980159, 1513361184, 876423200 },
    new int[] { 318767359, 1543634976, -1476329440 },
  };

  private int[] lightColors = new int[] { 1302076192, -1672668384, 1059882784, 1044266528, 6132512 };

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

  /**
   * Recurses into children before coloring this view.
   */
  private void _update(View root)
  {
    for (var tmpView : root.getChildren())
      _update(tmpView);

    // paletteIndex must stay within 0 to 3.
    var palette = palettes[paletteIndex];
    // DebrisView is a MeshView, so it must be tested before the general MeshView branch or it
    // would fall into it.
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
      var tmp = (MeshView)root;
      // Only the floor mesh gets the floor color; other meshes are left unchanged.
      if (tmp.getMesh() == GameMeshes.obj.Floor)
        tmp.setColor(palette[F]);
      else
        tmp.getMesh().getMaxIndices();
    }
  }
}
