/*
 * Builds the static backdrop for a level: a blended floor mesh tinted by level number and
 * stretched along the level's depth, plus ten debris cubes with random position, scale and depth
 * that move themselves on each tick.
 */
package fenvafen.shadowess.client.background;

import fenvafen.libgdx.view.MeshView;
import fenvafen.libgdx.view.View;
import fenvafen.shadowess.client.Colors;
import fenvafen.shadowess.client.GameMeshes;
import fenvafen.shadowess.level.Level;

public class BackgroundView extends View
{
  public BackgroundView(Level level)
  {
    var floor = new MeshView(GameMeshes.obj.Floor, Colors.getFloorColor(level.getLevelNo()));
    floor.setBlend(true);
    // Depth scale is level height over 80, so a level 160 deep gives the floor a scale of 2 on
    // that axis.
    floor.setScale(1.0, 1.0, level.getSize().y / 80);
    addChild(floor);

    var levelSize = level.getSize();
    for (int i = 0; i < 10; i++)
    {
      var debris = new DebrisView(levelSize, Colors.getDebrisColor(level.getLevelNo()));
      var randomPos = levelSize.mul(Math.random(), Math.random());
      var randomScale = Math.random() * 4.0 + 1.0;
      debris.setScale(randomScale);
      // The vertical offset falls between -scale and -2*scale, so a cube of scale 3 sits between 3
      // and 6 units below zero.
      debris.setPos(randomPos, -randomScale - randomScale * Math.random());
      addChild(debris);
    }
  }
}
