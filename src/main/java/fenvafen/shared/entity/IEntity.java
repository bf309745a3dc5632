/*
 * Contract for world entities: getting, setting and moving position and direction, a per-tick
 * update, deferred removal, a name, and a pose for rendering.
 */
package fenvafen.shared.entity;

import fenvafen.shared.math.Vec2Const;

public interface IEntity
{
	Vec2Const getPos();

	void setPos(Vec2Const pos);

	void addPos(Vec2Const delta);

	Vec2Const getDir();

	void setDir(Vec2Const dir);

	void tick(int ticks);

	boolean isRemovable();

	void remove();

	String getName();

	Vec2Const getRenderPos(int ticks, double alpha);

	Vec2Const getRenderDir(int ticks, double alpha);
}
