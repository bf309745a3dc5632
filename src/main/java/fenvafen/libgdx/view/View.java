/*
 * A scene-graph node with position, per-axis scale and a quaternion rotation. Its local matrix is
 * rebuilt only when a version counter has moved past the last built version. The global matrix is
 * cached against the sum of versions along the chain of parents in use, so any ancestor change
 * raises the sum and forces a rebuild. update detaches and disposes removable children, then
 * recurses. renderTick and render visit children before the node's own hook and skip invisible
 * subtrees.
 */
package fenvafen.libgdx.view;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

import java.util.Iterator;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.Vec3Const;
import fenvafen.shared.util.collections.DynamicArray;
import fenvafen.shared.util.collections.GcArray;

public class View
{
	/**
	 * Static counters shared by every view, counting global matrix multiplications and local
	 * matrix rebuilds.
	 */
	public static int muls = 0;
	public static int locals = 0;

	private final GcArray<View> _children = new DynamicArray<>();
	private final Matrix4 _local = new Matrix4();
	private final Matrix4 _globalCache = new Matrix4();
	private final Quaternion _rotation = new Quaternion();

	private boolean _visible = true;
	private boolean _useParentTransforms = false;
	private boolean _isRemovable = false;
	private double x = 0, y = 0, z = 0;
	private double sx = 1, sy = 1, sz = 1;
	private View _parent = null;

	/**
	 * Starting at 1 against a last-built version of 0 forces the first calcLocalTransform to build
	 * the matrix.
	 */
	private int _version = 1;
	private int _lastVersion = 0;
	/**
	 * Summed version at which _globalCache was last built.
	 */
	private int _lastGlobalVersion = 0;

	public View()
	{
	}

	public View(Matrix4 transform)
	{
		_local.set(transform);
	}

	public double x() {
		return x;
	}

	public double y() {
		return y;
	}

	public double z() {
		return z;
	}

	public double sx() {
		return sx;
	}

	public double sy() {
		return sy;
	}

	public double sz() {
		return sz;
	}

	/**
	 * Bumps the version even for a zero offset.
	 */
	public View addPos(double x, double y, double z)
	{
		this.x += x;
		this.y += y;
		this.z += z;
		_version++;
		return this;
	}

	/**
	 * The 2D vector maps onto the ground plane: its x to x and its y to z, leaving height
	 * unchanged.
	 */
	public View setPos(Vec2Const pos)
	{
		if (pos.x != this.x || pos.y != this.z) {
			this.x = pos.x;
			this.z = pos.y;
			_version++;
		}
		return this;
	}

	public View setPos(Vec3Const pos) {
		return setPos(pos.x, pos.y, pos.z);
	}

	public View setPos(Vec2Const pos, double y) {
		return setPos(pos.x, y, pos.y);
	}

	/**
	 * The version moves only on a real change, so the cached matrices stay valid for repeated
	 * identical positions.
	 */
	public View setPos(double x, double y, double z)
	{
		if (this.x != x || this.y != y || this.z != z) {
			this.x = x;
			this.y = y;
			this.z = z;
			_version++;
		}
		return this;
	}

	public View setX(double x)
	{
		if (this.x != x) {
			this.x = x;
			_version++;
		}
		return this;
	}

	public View setY(double y)
	{
		if (this.y != y) {
			this.y = y;
			_version++;
		}
		return this;
	}

	public View setZ(double z)
	{
		if (this.z != z) {
			this.z = z;
			_version++;
		}
		return this;
	}

	public View setScale(double sx, double sy, double sz)
	{
		this.sx = sx;
		this.sy = sy;
		this.sz = sz;
		_version++;
		return this;
	}

	public View setScale(double s)
	{
		sz = sy = sx = s;
		_version++;
		return this;
	}

	/**
	 * Replaces the whole rotation with one about the X axis; libGDX takes this angle in degrees.
	 */
	public View setRotateX(double angle)
	{
		_rotation.set(Vector3.X, (float)angle);
		_version++;
		return this;
	}

	public View setRotateY(double angle)
	{
		_rotation.set(Vector3.Y, (float)angle);
		_version++;
		return this;
	}

	public View setRotateZ(double angle)
	{
		_rotation.set(Vector3.Z, (float)angle);
		_version++;
		return this;
	}

	/**
	 * x, y and z go to libGDX's yaw, pitch and roll in that order, in degrees.
	 */
	public View setRotate(double x, double y, double z)
	{
		_rotation.setEulerAngles((float)x, (float)y, (float)z);
		_version++;
		return this;
	}

	/**
	 * Composes onto the current rotation rather than replacing it.
	 */
	public View rotate(Quaternion rot)
	{
		_rotation.mul(rot);
		_version++;
		return this;
	}

	public Matrix4 calcLocalTransform()
	{
		if (_lastVersion < _version) {
			// The matrix is translation × scale × rotation, so a vertex is rotated first, then
			// scaled, then moved.
			_local.setToTranslationAndScaling((float)x, (float)y, (float)z, (float)sx, (float)sy, (float)sz);
			_local.rotate(_rotation);
			_lastVersion = _version;
			locals++;
		}
		return _local;
	}

	public final Matrix4 calcGlobalTransform(Matrix4 out)
	{
		// Example: a child at version 3 under a parent at 5 sums to 8; moving the parent to 6
		// gives 9 > 8 and triggers a rebuild.
		int version = _globalVersion();
		if (_lastGlobalVersion < version) {
			_calcGlobalTransform(_globalCache);
			_lastGlobalVersion = version;
		}
		return out.set(_globalCache);
	}

	private int _globalVersion()
	{
		// The sum only grows, because every version only increments.
		return _parent != null && _useParentTransforms ? _version + _parent._globalVersion() : _version;
	}

	private void _calcGlobalTransform(Matrix4 out)
	{
		// Each call rebuilds the whole ancestor chain into out and then appends this node's local
		// matrix on the right.
		if (_parent != null && _useParentTransforms) {
			_parent._calcGlobalTransform(out);
			out.mul(calcLocalTransform());
			muls++;
		} else
			out.set(calcLocalTransform());
	}

	public View useParentTransforms(boolean isEnable)
	{
		// Raised past the current global version, so the sum still grows when the parent's part
		// drops out.
		_version = _globalVersion() + 1;
		_useParentTransforms = isEnable;
		return this;
	}

	public final boolean isVisible() {return _visible;}
	public final void setVisible(boolean enabled) {_visible = enabled;}

	public void addChild(View child)
	{
		// A view gets one parent; update clears the link when it drops a removable child.
		Debug.assertion(child._parent == null, "A view can't have more than one parent.");
		child._parent = this;
		_children.add(child);
	}

	public Iterable<View> getChildren()
	{
		return _children;
	}

	public View getParent()
	{
		return _parent;
	}

	public final void dispose()
	{
		// Children are disposed before the node's own onDispose but stay in the list.
		for (View child : _children)
			child.dispose();
		onDispose();
	}

	public final void update(int tick)
	{
		// An explicit iterator allows removal during the walk; the parent link is cleared before
		// dispose.
		Iterator<View> itr = _children.iterator();
		while (itr.hasNext()) {
			final View child = itr.next();
			if (child.isRemovable()) {
				child._parent = null;
				child.dispose();
				itr.remove();
			}
		}

		// Only children that survived removal are updated.
		for (View child : _children)
			child.update(tick);
	}

	public final void renderTick(int tick)
	{
		if (!_visible)
			return;

		for (View child : _children)
			child.renderTick(tick);

		onRenderTick(tick);
	}

	public final void render(int renderTick, double f)
	{
		if (!_visible)
			return;

		for (View child : _children)
			child.render(renderTick, f);

		// A view marked removable still renders its children but skips its own drawing until
		// update detaches it.
		if (!isRemovable())
			onRender(renderTick, f);
	}

	public void onDispose()
	{
	}

	public void onRenderTick(int renderTick)
	{
	}

	public void onRender(int renderTick, double f)
	{
	}

	public boolean isRemovable()
	{
		return _isRemovable;
	}

	public void remove()
	{
		_isRemovable = true;
	}
}
