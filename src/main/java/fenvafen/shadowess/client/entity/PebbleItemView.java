/*
 * Shows a pebble pickup as a tilted, slightly lifted sphere with a glow three times its size.
 */
package fenvafen.shadowess.client.entity;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.shadowess.entity.pickup.PebblePickup;

public class PebbleItemView extends EntityView
{
  /**
   * Built once and shared by every instance: it turns 90° about Y, then 25° about X, then lifts by
   * 0.075.
   */
  private static final Matrix4 MeshTransform = _createTransform();
  
  public PebbleItemView(PebblePickup pickup)
	{
    super(pickup);
    MeshView view = new MeshView(Meshes.obj.Sphere, MeshTransform, 0x505030FF);
    view.setScale(.8d);
    addChild(view);
    addChild(new GlowView(0xA0A090FF).setScale(3));
	}

  private static Matrix4 _createTransform()
  {
    Matrix4 m = new Matrix4();
    m.rotate(Vector3.Y, 90);
    m.rotate(Vector3.X, 25);
    m.translate(0, .075f, 0f);
    return m;
  }
  
  @Override
  public void onRenderTick(int tick) {}
}
