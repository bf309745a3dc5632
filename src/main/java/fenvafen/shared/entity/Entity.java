/*
 * A basic entity holding a position, a facing direction, a name and a removal flag; tick does
 * nothing, and the render pose is the current state, ignoring ticks and alpha.
 */
package fenvafen.shared.entity;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class Entity implements IEntity
{
	private final Vec2 _pos = new Vec2();
	/**
	 * Cloned so each entity owns its direction instead of sharing the Right constant.
	 */
	private final Vec2 _dir = Vec2.Right.clone();

	private boolean _isRemovable = false;
	private final String _name;

	public Entity(Vec2Const pos, String name)
	{
		_pos.set(pos);
		_name = name;
	}

	@Override
	public final Vec2Const getPos()
	{
		// Returns the live internal vector, so later moves change what the caller sees.
		return _pos;
	}

	@Override
	public final void setPos(Vec2Const pos)
	{
		Debug.assertion(pos.isValid(), "Trying to set a non valid physics entity pos.");
		_pos.set(pos);
	}

	@Override
	public final void addPos(Vec2Const v)
	{
		Debug.assertion(v.isValid(), "Trying to add a non valid physics entity pos.");
		_pos.addSelf(v);
	}

	@Override
	public final Vec2Const getDir()
	{
		return _dir;
	}

	@Override
	public final void setDir(Vec2Const dir)
	{
		Debug.assertion(dir.isValid(), "Trying to set a non valid physics entity dir.");
		_dir.set(dir);
	}

	@Override
	public void tick(int ticks)
	{
		// Will be overridden
	}

	@Override
	public boolean isRemovable()
	{
		return _isRemovable;
	}

	@Override
	public void remove()
	{
		// Only flags the entity; EntityCollection.remove drops flagged entities later.
		_isRemovable = true;
	}

	@Override
	public String getName()
	{
		return _name;
	}

	@Override
	public Vec2Const getRenderPos(int ticks, double alpha)
	{
		return _pos;
	}

	@Override
	public Vec2Const getRenderDir(int ticks, double alpha)
	{
		return _dir;
	}
}
