/*
 * A blended cube that tumbles and drifts across the level on each render tick and wraps to the
 * opposite edge once it passes twice its scale beyond the level bounds. onRender is empty, so all
 * motion happens in onRenderTick.
 */
package fenvafen.shadowess.client.background;

import com.badlogic.gdx.math.Quaternion;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.shared.math.Vec2Const;

public class DebrisView extends MeshView
{
  /**
   * dx, dy and dz are each random in [-1, 1). They set the per-tick rotation, and dx and dz also
   * set the drift speed.
   */
  private final double dx = (float)(Math.random() - 0.5) * 2;
  private final double dy = (float)(Math.random() - 0.5) * 2;
  private final double dz = (float)(Math.random() - 0.5) * 2;
  /**
   * libGDX takes these Euler angles in degrees, so each tick turns the cube by less than one
   * degree per axis.
   */
  private final Quaternion _rotation = new Quaternion().setEulerAngles((float)dx, (float)dy, (float)dz);
  private final Vec2Const _levelSize;

  public DebrisView(Vec2Const levelSize, int color)
  {
    super(Meshes.obj.Cube, color);

    _levelSize = levelSize;

    setBlend(true);
  }

  @Override
  public void onRenderTick(int tick)
  {
    rotate(_rotation);
    // Drift is 1% of dx and dz per tick, so dx 0.5 moves 0.005 units per tick, and height never
    // changes.
    addPos(0.01 * dx, 0, 0.01 * dz);

    // wrap around when drifting outside the level
    if (x() > _levelSize.x + sx() * 2)
      setX(sx() * -2);
    else if (x() < - sx() * 2)
      setX(_levelSize.x + sx() * 2);

    // With level depth 100 and sz 2, a cube past z 104 jumps to -4, and one below -4 jumps to 104.
    if (z() > _levelSize.y + sz() * 2)
      setZ(sz() * -2);
    else if (z() < - sz() * 2)
      setZ(_levelSize.y + sz() * 2);
  }

  @Override
  public void onRender(int tick, double alpha)
  {
  }
}
