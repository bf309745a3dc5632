/*
 * A mesh scaled to a width by height rectangle that checks mouse input on every render tick. While
 * the mouse is pressed, it calls all its listeners if the pointer lies within its bounds. The
 * button's world position is read from its global transform using the x and z translation, so
 * buttons are laid out on the x–z plane.
 */
package fenvafen.shadowess.client.ui;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.shared.input.MouseInput;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Aabb2;
import fenvafen.shared.util.collections.DynamicArray;
import fenvafen.shared.util.collections.GcArray;

public class ButtonView extends MeshView
{
	private final GcArray<ButtonViewListener> _listeners = new DynamicArray<>();
	private final MouseInput _mouseInput;
	private final Aabb2 _bounds;
	
	public ButtonView(Mesh mesh, MouseInput mouseInput, double width, double height, int color)
	{
		super(mesh, color);
		
		_mouseInput = mouseInput;
		_bounds = new Aabb2(Vec2.Zero, width, height);
		// The mesh is stretched along x and z to match the bounds; the y scale stays at 1.
		setScale(_bounds.getWidth(), 1, _bounds.getHeight());
	}
	
	public ButtonView(MouseInput mouseInput, double width, double height, int color)
	{
		this(Meshes.obj.QuadTex, mouseInput, width, height, color);
	}

	public ButtonView addListener(ButtonViewListener listener)
	{
		_listeners.add(listener);
		return this;
	}

	@Override
	public void onRenderTick(int tick) 
	{
		if (_mouseInput.isPressed())
		{
			Vec2Const pos = _mouseInput.getPos();
			
			// The offset between the button's world position and the mouse is tested against
			// bounds placed at the origin, so the mouse position must be in the same x–z units as
			// the scene.
			Vector3 pos2 = calcGlobalTransform(new Matrix4()).getTranslation(new Vector3());
			Vec2 dist = new Vec2(pos2.x, pos2.z).sub(pos);
			
			if (_bounds.isInside(dist))
			{
				for (ButtonViewListener buttonListener : _listeners)
					buttonListener.onButtonPressed();
			}
		}
	}
}
