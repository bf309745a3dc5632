/*
 * Draws a thrown pebble as a small sphere, and the whole view grows with the pebble's height.
 */
package fenvafen.shadowess.client.entity;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.shadowess.entity.weapon.Pebble;
import fenvafen.shared.render.SmoothFloat;

public class PebbleView extends EntityView
{
  private Pebble _pebble;
  private SmoothFloat _sy = new SmoothFloat();

  public PebbleView(Pebble pebble)
  {
    super(pebble);
    _pebble = pebble;
    addChild(new MeshView(Meshes.obj.Sphere, 0x505030FF).setScale(.4f));
  }

  @Override
  public void onRender(int tick, double delta)
  {
    super.onRender(tick, delta);
    // The scale is 0.5 plus the smoothed Z, so at Z = 1 the view is drawn at 1.5.
    setScale(.5f + _sy.get((float)_pebble.getZ(), tick, delta));
  }
}
