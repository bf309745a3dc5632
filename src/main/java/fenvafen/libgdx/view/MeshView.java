/*
 * A scene node that carries a mesh, a packed color whose low byte is alpha, an optional texture,
 * blend and depth flags, and an optional extra transform. The constructor turns on parent
 * transforms, so its global transform chains up through its parents. The render hooks are empty:
 * the class only holds this state and exposes it through getters and chainable setters. The mesh
 * is disposed with the view only after setDisposeMesh(true).
 */
package fenvafen.libgdx.view;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import fenvafen.shared.debug.Debug;

public class MeshView extends View
{
	/**
	 * Scratch matrix reused by calcLocalTransform, so the returned matrix is overwritten on the
	 * next call.
	 */
	private final Matrix4 _local = new Matrix4();

	private boolean _disposeMesh = false;
	private boolean _blend = false;
	private boolean _depth = true;
	private int _srcBlend = GL20.GL_SRC_ALPHA;
	private int _dstBlend = GL20.GL_ONE_MINUS_SRC_ALPHA;
	private Texture _texture = null;
	private int _textureId = 0;

	private final Mesh _mesh;
	private final Matrix4 _meshTransform;
	private int _color;
	private final int _meshId;

	public MeshView(Mesh mesh, int color)
	{
		this(mesh, null, color);
	}

	public MeshView(Mesh mesh, Matrix4 meshTransform, int color)
	{
		_mesh = mesh;
		_meshTransform = meshTransform;
		_color = color;
		// Mesh identity is taken once from hashCode and then reported by getMeshId and toString.
		_meshId = mesh.hashCode();
		useParentTransforms(true);
	}

	public MeshView setDisposeMesh(boolean disposeMesh)
	{
		_disposeMesh = disposeMesh;
		return this;
	}

	public Texture getTexture()
	{
		return _texture;
	}

	public MeshView setTexture(Texture texture)
	{
		_texture = texture;
		_textureId = texture.hashCode();
		return this;
	}

	public int getTextureId()
	{
		return _textureId;
	}

	public int getMeshId()
	{
		return _meshId;
	}

	@Override
	public Matrix4 calcLocalTransform()
	{
		// Multiplying the mesh transform on the right means it acts on vertices before the node's
		// own rotation, scale and translation.
		return _meshTransform == null ? super.calcLocalTransform() : _local.set(super.calcLocalTransform()).mul(_meshTransform);
	}

	public double getAlpha()
	{
		// Reads the low byte as alpha, e.g. color 0xFF000080 gives 128 / 255 ≈ 0.502.
		return (_color & 255) / 255.0;
	}

	public MeshView setAlpha(double alpha)
	{
		Debug.assertion(alpha >= 0 && alpha <= 1, "Alpha out of range");
		// Truncates alpha * 255 into the low byte and keeps the upper three bytes, e.g. 0xFF0000FF
		// with alpha 0.5 becomes 0xFF00007F (127.5 truncated to 127).
		_color = ((short)(alpha * 255)) + (_color & 0xFFFFFF00);
		return this;
	}

	public int getColor()
	{
		return _color;
	}

	public MeshView setColor(int color)
	{
		_color = color;
		return this;
	}

	public Mesh getMesh()
	{
		return _mesh;
	}

	public boolean isDepth()
	{
		return _depth;
	}

	public MeshView setDepth(boolean enabled)
	{
		_depth = enabled;
		return this;
	}

	/**
	 * Setting blend factors also turns blending on.
	 */
	public MeshView setBlend(int srcBlend, int dstBlend)
	{
		_blend = true;
		_srcBlend = srcBlend;
		_dstBlend = dstBlend;
		return this;
	}

	public int srcBlend()
	{
		return _srcBlend;
	}

	public int dstBlend()
	{
		return _dstBlend;
	}

	public boolean isBlend()
	{
		return _blend;
	}

	/**
	 * Switches blending without touching the factors, which default to SRC_ALPHA and
	 * ONE_MINUS_SRC_ALPHA.
	 */
	public MeshView setBlend(boolean enabled)
	{
		_blend = enabled;
		return this;
	}

	@Override
	public void onRenderTick(int renderTick)
	{
	}

	@Override
	public void onRender(int renderTick, double f)
	{
	}


	@Override
	public void onDispose()
	{
		// The mesh survives disposal unless the owner opted in, so a mesh shared by several views
		// stays usable.
		if (_disposeMesh)
			_mesh.dispose();
	}

	@Override
	public String toString()
	{
		// Computing the global transform here may refresh the cached global matrix as a side
		// effect.
		Vector3 t = calcGlobalTransform(new Matrix4()).getTranslation(new Vector3());
		return "blend: " + _blend + " depth: " + _depth + " mesh: " + _meshId + " texture: " + _textureId + " name: " + getClass().getSimpleName() + "[" + t.x + ", " + t.y + ", " + t.z +"]";
	}
}
