/*
 * An orthographic camera that looks straight down the Y axis onto the X-Z plane. Its zoom is fixed
 * at construction so that a requested world width and height both fit on the screen. Every update
 * rebuilds the projection, view and combined matrices, and the inverse that getPickRay relies on.
 */
package fenvafen.libgdx.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCameraXZ extends Camera
{
    private final Vector3 tmp = new Vector3();
    private final float zoom;

    public OrthographicCameraXZ (double desiredWidth, double desiredHeight) {
        // The viewport is read from the screen size once here, and zoom is derived from it.
        this.viewportWidth = Gdx.graphics.getWidth();
        this.viewportHeight = Gdx.graphics.getHeight();
        // The negative near plane keeps geometry on both sides of the camera's height inside the
        // view.
        this.near = -1000;
        this.far = 1000;

        // The larger ratio is used so that both sizes fit. For example, on an 800x600 screen,
        // asking for 20x10 gives max(0.025, 0.0167) = 0.025, which shows 20 by 15 world units.
        zoom = (float)Math.max(desiredWidth / this.viewportWidth, desiredHeight / this.viewportHeight);

        update();
    }

    @Override
    public void update () {
        update(true);
    }

    @Override
    public void update (boolean updateFrustum)
    {
        // Up is -Z, so world -Z points to the top of the screen.
        up.set(0.0f, 0.0f, -1.0f);
        direction.set(0.0f, -1.0f, 0.0f);

        // The bounds are centred on the camera position and scaled by zoom.
        projection.setToOrtho(zoom * -viewportWidth / 2, zoom * (viewportWidth / 2), zoom * -(viewportHeight / 2), zoom * viewportHeight / 2,
            near, far);

        view.setToLookAt(position, tmp.set(position).add(direction), up);
        combined.set(projection);
        // combined = projection times view.
        Matrix4.mul(combined.val, view.val);

        if (updateFrustum) {
            // Skipping this leaves invProjectionView stale, so picking through getPickRay would
            // use old matrices.
            invProjectionView.set(combined);
            Matrix4.inv(invProjectionView.val);
            frustum.update(invProjectionView);
        }
    }
}
