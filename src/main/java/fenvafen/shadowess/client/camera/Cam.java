/*
 * Holds a libGDX camera and has per-tick and per-frame hooks that do nothing; subclasses configure
 * the camera and override the hooks to move it.
 */
package fenvafen.shadowess.client.camera;

import com.badlogic.gdx.graphics.Camera;

public class Cam
{
  protected final Camera _camera;

  public Cam(Camera camera)
  {
    _camera = camera;
  }

  public void renderTick(int tick)
  {
  }

  public void render(int tick, double alpha)
  {
  }

  public Camera getCamera()
  {
    return _camera;
  }
}
