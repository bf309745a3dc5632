/*
 * Positions and orients a 2D object relative to an optional parent chain. World position is the
 * plain sum of local positions up the chain, with no parent rotation applied. World direction
 * composes each level's local direction as a rotation away from Up. Directions must be unit length
 * and positions finite, both checked by Debug.assertion.
 */
package fenvafen.shared.math;

import fenvafen.shared.debug.Debug;

/**
 * x is right, y is down.
 */
public class Transform2
{
    public final static Vec2Const Up = new Vec2(0.0f, -1.0f);
    public final static Vec2Const Right = new Vec2(1.0f, 0.0f);

    private final Vec2 _pos;
    private final Vec2 _dir;
    private Transform2 _parent;

    public Transform2(Vec2Const pos, Vec2Const dir, Transform2 parent)
    {
        _pos = new Vec2();
        // Direction defaults to Up when the caller passes null.
        _dir = Transform2.Up.clone();

        setLocalPos(pos);
        if (dir != null)
            setLocalDir(dir);
        _parent = parent;
    }

    public void setParent(Transform2 parent)
    {
        _parent = parent;
    }

    /**
     * Only subtracts the world position; the parent chain's rotation is not undone.
     */
    public Vec2 toLocal(Vec2Const point)
    {
        return point.sub(getPos());
    }

    public Vec2Const getLocalPos()
    {
        return _pos;
    }

    public void setLocalPos(Vec2Const pos)
    {
        Debug.assertion(pos.isValid(), "Trying to set a non valid local transform position.");
        _pos.set(pos);
    }

    public void addLocalPos(Vec2Const delta)
    {
        Debug.assertion(delta.isValid(), "Trying to set a non valid local transform position.");
        _pos.addSelf(delta);
    }

    /**
     * A root returns its own _pos as a live reference; a child gets a fresh sum, e.g. local (1, 1)
     * under parents at (10, 0) and (0, 5) gives (11, 6).
     */
    public Vec2Const getPos()
    {
        Vec2 result;
        if (_parent == null)
            result = _pos;
        else
        {
            result = _pos.clone();
            Transform2 current = _parent;
            do
            {
                result.addSelf(current._pos);
                current = current._parent;
            }
            while (current != null);
        }

        return result;
    }

    public void setPos(Vec2Const pos)
    {
        Debug.assertion(pos.isValid(), "Trying to set a non valid transform position.");
        if (_parent == null)
            setLocalPos(pos);
        else
            setLocalPos(pos.sub(_parent.getPos()));
    }

    /**
     * Because world position is a plain sum, a world delta equals the local delta.
     */
    public void addPos(Vec2Const delta)
    {
        Debug.assertion(delta.isValid(), "Trying to set a non valid transform position.");
        addLocalPos(delta);
    }

    public Vec2Const getLocalDir()
    {
        return _dir;
    }

    public void setLocalDir(Vec2Const dir)
    {
        Debug.assertion(dir.isNormalized(), "Trying to set a not normalized dir: " + dir);
        _dir.set(dir);
    }

    /**
     * Rotates Up by the spinor from Up to each level's local dir; a parent and a child both
     * pointing Right give two quarter turns, from Up to Right to Down.
     */
    public Vec2Const getDir()
    {
        Transform2 current = this;
        Vec2 result;
        if (_parent == null)
            result = _dir;
        else
        {
            result = Transform2.Up.clone();
            while (current != null)
            {
                result.rotateSpinorSelf(Transform2.Up.spinorBetween(current._dir));
                current = current._parent;
            }
        }

        return result;
    }

    public void setDir(Vec2Const dir)
    {
        if (_parent == null)
            setLocalDir(dir);
        else
        {
            // The spinor from the parent's world dir to the target, applied to Up, is the needed
            // local dir: a parent facing Right and a target of Down give local Right.
            Vec2 localDir = _parent.getDir().spinorBetween(dir);
            setLocalDir(Transform2.Up.rotateSpinor(localDir));
        }
    }
}
