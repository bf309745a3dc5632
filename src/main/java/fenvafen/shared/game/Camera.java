/*
 * Maps between screen and world coordinates for a view centered on a lookAt point, with a zoom
 * scale in screen units per world unit. Every lookAt change passes through _setLookAt, which
 * clamps it so the view stays inside the world bounds where it fits; follow eases toward a target
 * by the inertia fraction.
 */
package fenvafen.shared.game;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Aabb2;
import fenvafen.shared.math.body2.IBody2;
import fenvafen.shared.physics.collision.CollisionDetector;

public class Camera
{
	private final Vec2 _screenSize = new Vec2();
	private final Vec2 _screenCenterDelta = new Vec2();
	private final Vec2 _lookAt = new Vec2();
	private final Vec2 _worldPosLow = new Vec2();
	private final Vec2 _min = new Vec2();
	private final Vec2 _max = new Vec2();

	private final CollisionDetector _collisionDetector = new CollisionDetector();

	private double _scale = 1.0;
	private final double _inertia;
	private double _minScale;
	private double _maxScale;

	public Camera(Vec2Const lookAt, Vec2Const screenMin, Vec2Const screenMax, double inertia, Vec2Const worldMin, Vec2Const worldMax)
	{
		_inertia = inertia;
		_min.set(worldMin);
		_max.set(worldMax);

		// setScreenSize runs while _scale is still 1.0 and clamps the zero lookAt; setLookAt below
		// then clamps the real one.
		setScreenSize(screenMin, screenMax);
		_minScale = 0.1;
		_maxScale = 10;
		setLookAt(lookAt);

		_validate();
	}

	public void setScreenSize(Vec2Const min, Vec2Const max)
	{
		_screenSize.set(max.sub(min));

		// This is the screen center in screen coordinates, e.g. min (0,0) and max (800,600) give
		// (400,300).
		_screenCenterDelta.set(min.add(_screenSize.scale(0.5)));

		// Fix so that lookat remains valid when screensize changes
		_setLookAt(_lookAt);
	}

	public void setMinX(double value)
	{
		_min.x = value;
	}

	public void setMaxX(double value)
	{
		_max.x = value;
	}

	public void setMinY(double value)
	{
		_min.y = value;
	}

	public void setMaxY(double value)
	{
		_max.y = value;
	}

	public Vec2Const getMin()
	{
		return _min;
	}

	public Vec2Const getMax()
	{
		return _max;
	}

	public Vec2 getMinLookAt()
	{
		return _min.add(_screenCenterDelta.scale(1 / _scale));
	}

	public Vec2 getMaxLookAt()
	{
		return _max.sub(_screenCenterDelta.scale(1 / _scale));
	}

	public void setMinScale(double value)
	{
		_minScale = value;
		// Re-clamps the current scale to the new limit.
		setScale(_scale);
	}

	public void setMaxScale(double value)
	{
		_maxScale = value;
		setScale(_scale);
	}

	public double getScale()
	{
		return _scale;
	}

	public void setScale(double scale)
	{
		_scale = Math.min(_maxScale, Math.max(_minScale, scale));
	}

	public void scaleDelta(double scale)
	{
		setScale(_scale * scale);
	}

	public void followDelta(Vec2Const pos)
	{
		follow(_lookAt.add(pos));
	}

	public void follow(Vec2Const pos)
	{
		Vec2 lookAt = _lookAt.clone();
		Vec2 dir = pos.sub(lookAt);

		if (dir.length() > Vec2.Epsilon)
		{
			// Moves a fraction of the gap: inertia 0.1 going from 0 toward 100 lands at 10.
			dir.scaleSelf(_inertia);
			lookAt.addSelf(dir);
		}

		_setLookAt(lookAt);
	}

	public Vec2Const getLookAt()
	{
		return _lookAt;
	}

	public void setLookAt(Vec2Const lookAt)
	{
		_setLookAt(lookAt);
	}

	public Vec2Const getScreenSize()
	{
		return _screenSize;
	}

	public Vec2Const getScreenCenter()
	{
		return _screenCenterDelta;
	}

	public Vec2 toWorld(Vec2Const screen)
	{
		// Example: center (400,300), scale 2 and lookAt (10,10): screen (600,300) gives (200,0),
		// halved to (100,0), plus lookAt gives (110,10).
		Vec2 world = screen.sub(_screenCenterDelta);
		world.scaleSelf(1 / _scale);
		world.addSelf(_lookAt);

		return world;
	}

	public Vec2 toScreen(Vec2Const world)
	{
		Vec2 screen = world.sub(_lookAt);
		screen.scaleSelf(_scale);
		screen.addSelf(_screenCenterDelta);

		return screen;
	}

	public boolean isVisible(IBody2 body)
	{
		// The box is built from lookAt and the screen size in world units, so the scale applies.
		Aabb2 screen = Aabb2.newCS(_lookAt, _screenSize.scale(1 / _scale));

		return _collisionDetector.collides(screen, body);
	}

	public boolean isVisibleWithin(IBody2 body, double ratio)
	{
		// The ratio grows or shrinks the box around lookAt, e.g. 1.5 tests a view half again as
		// large.
		Aabb2 screen = Aabb2.newCS(_lookAt, _screenSize.scale(ratio / _scale));

		return _collisionDetector.collides(screen, body);
	}

	private void _setLookAt(Vec2Const pos)
	{
		Vec2 lookAt = pos.clone();
		// Half the view in world units, capped at half the world so that on any axis where the
		// view is larger than the world, it centers on the world.
		Vec2 screenSize = _screenCenterDelta.scale(1 / _scale);

		screenSize.x = Math.min(screenSize.x, (_max.x - _min.x) * 0.5);
		screenSize.y = Math.min(screenSize.y, (_max.y - _min.y) * 0.5);

		// Example: world x from 0 to 100, half view 20: lookAt 5 becomes max(0,-15)+20 = 20, then
		// min(100,40)-20 keeps 20.
		lookAt.x = Math.max(_min.x, lookAt.x - screenSize.x) + screenSize.x;
		lookAt.x = Math.min(_max.x, lookAt.x + screenSize.x) - screenSize.x;
		lookAt.y = Math.max(_min.y, lookAt.y - screenSize.y) + screenSize.y;
		lookAt.y = Math.min(_max.y, lookAt.y + screenSize.y) - screenSize.y;

		_lookAt.set(lookAt);
	}

	private void _validate()
	{
		// Compares the world extent against the raw screen size, without the scale.
		Debug.assertion(_min.x + _screenSize.x <= _max.x, "Camera doesn't validate on width.");
		Debug.assertion(_min.y + _screenSize.y <= _max.y, "Camera doesn't validate on height.");
	}
}
