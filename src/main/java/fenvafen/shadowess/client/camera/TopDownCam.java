/*
 * Sets up an overhead camera once in the constructor, 67 units above the given center, looking
 * straight down with world -Z as screen up; its hooks are empty, so it never moves.
 */
package fenvafen.shadowess.client.camera;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector3;

import fenvafen.shared.math.Vec2Const;

public class TopDownCam extends Cam
{
  public TopDownCam(Vec2Const center)
  {
    super(new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));

    _camera.near = 1;
    // A far plane of 100 still reaches the floor, which lies 67 units below.
    _camera.far = 100;

    var up = new Vector3(0, 0, -1);
    var direction = new Vector3(0, -1, 0);
    var position = new Vector3(0, 67f, 0);

    // The level's x maps to world x and its y to world z, so the camera hovers over the level
    // point passed in.
    position.set((float)center.x, 67f, (float)center.y);

    _camera.up.set(up);
    _camera.direction.set(direction);
    _camera.position.set(position);
    _camera.lookAt((float)center.x, 0.0f, (float)center.y);
    _camera.update();
  }

  @Override
  public void renderTick(int tick)
  {

  }

  @Override
  public void render(int tick, double alpha)
  {

  }
}
