/*
 * Draws an enemy bot as a sphere raised by 0.5 in its data color, with one orbiting light particle
 * in its light color.
 */
package fenvafen.shadowess.client.entity;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.shadowess.entity.bot.EnemyBot;

public class OwlView extends EnemyView
{
  public OwlView(EnemyBot bot)
  {
    super(bot);
    addChild(new MeshView(Meshes.obj.Sphere, bot.getData().color).setPos(0, .5, 0));
    addChild(new OwlParticleView(bot.getData().lightColor));
  }

  @Override
  public void onRender(int tick, double delta)
  {
    super.onRender(tick, delta);
  }
}
