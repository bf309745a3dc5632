/*
 * Contract for steering a bot: moveTo sets a target, tick advances toward it, and the queries
 * report path progress, blocking and graph membership.
 */
package fenvafen.shared.game.bot.navigation;

import fenvafen.shared.game.bot.control.IControl;
import fenvafen.shared.graph.Path;
import fenvafen.shared.math.Vec2Const;

public interface INavigation
{
	void tick(int time);
	boolean hasReached();
	boolean isOnGraph(Vec2Const pos);
	boolean isBlocked();
	int getNodesLeft();
	void clearPath();
	Path getPath();
	Vec2Const getGoalPos();
	Vec2Const findRandomPos(double radiusToCheck);
	void moveTo(Vec2Const pos);
	IControl getControl();
	void setSpeedMul(double mul);
}
