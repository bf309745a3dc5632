/*
 * Converts the pointer's screen position into a point on the ground plane, using the camera's pick
 * ray, and keeps the left button state in the shared MouseInput.
 */
package fenvafen.libgdx.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;

import fenvafen.shared.input.MouseInput;
import fenvafen.shared.math.Vec2;

public class GdxMouseInput
{
	private final MouseInput _mouseInput;
	private final Camera _camera;

	/**
	 * The plane y = 0 (normal +Y, distance 0), which is the X-Z plane that the debug renderer
	 * draws on.
	 */
	private static final Plane _xzPlane = new Plane(new Vector3(0, 1, 0), 0);
	/**
	 * Static scratch vectors are shared by all instances to avoid allocating on each update.
	 */
	private static final Vector3 _intersection = new Vector3();
	private static final Vec2 _tmp = new Vec2();

	public GdxMouseInput(MouseInput mouseInput, Camera camera)
	{
		_mouseInput = mouseInput;
		_camera = camera;
	}

	public void update()
	{
		Intersector.intersectRayPlane(
			_camera.getPickRay(Gdx.input.getX(), Gdx.input.getY()),
			_xzPlane,
			_intersection);

		// The hit point's x and z become the 2D x and y, the reverse of the debug renderer's
		// mapping.
		_tmp.set(_intersection.x, _intersection.z);
		_mouseInput.setPosition(_tmp);

		_updateButton(Buttons.LEFT);
	}

	private void _updateButton(int button)
	{
		// The button constant is also used as the touch pointer index, so with LEFT being 0, the
		// first touch counts as a left click.
		if (Gdx.input.isTouched(button) || Gdx.input.isButtonPressed(button))
		{
			if (!_mouseInput.isDown(button))
				_mouseInput.setPress(button);
		}
		else if (_mouseInput.isDown(button))
			_mouseInput.setRelease(button);
	}
}
