/*
 * A perspective camera that tracks an entity each frame, using the entity's interpolated position
 * and heading; the level's x maps to world x and the level's y maps to world z.
 */
package fenvafen.shadowess.client.camera;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector3;

import fenvafen.shared.entity.IEntity;

public class FollowCam extends Cam
{
  private final IEntity _entity;

  public FollowCam(IEntity entity)
  {
    super(new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));

    _entity = entity;

    _camera.near = 1;
    _camera.far = 10000;
    _camera.rotate(Vector3.Y, 90);
    _camera.update();
  }

  @Override
  public void render(int tick, double alpha)
  {
    // A null entity leaves the camera where the constructor placed it.
    if (_entity != null)
    {
      var pos = _entity.getRenderPos(tick, alpha);
      var dir = _entity.getRenderDir(tick, alpha);
      var neg = dir.negate();
      var dis = 7.5;
      // campos is pos plus dir*7.5, so the camera sits ahead of the entity and looks back at it.
      // With pos (10,0) and dir (1,0), campos is (17.5,0) and the view direction is (-1,-0.4,0).
      var campos = pos.sub(neg.scale(dis));

      _camera.position.set((float)campos.x, 3f, (float)campos.y);
      _camera.direction.set((float)neg.x, -0.4f, (float)neg.y);
      _camera.update();
    }
  }
}
