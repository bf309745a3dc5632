/*
 * A bot whose body moves under physics. Each tick it lets its prioritised goals act, then advances
 * navigation, then ticks the control that navigation exposes, timing each phase under its own
 * Debug.pt section. Movement requests and arrival checks go straight to the navigation.
 */
package fenvafen.shared.game.bot;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.game.bot.control.IControl;
import fenvafen.shared.game.bot.control.IMoveControl;
import fenvafen.shared.game.bot.goal.Goal;
import fenvafen.shared.game.bot.goal.GoalSelector;
import fenvafen.shared.game.bot.navigation.INavigation;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.IBody2;
import fenvafen.shared.physics.entity.PhysicsEntity;

public class DynamicBot extends PhysicsEntity implements IDynamicBot {

    /**
     * Null until setNavigation is called. tick, moveTo, hasReached and both control getters
     * dereference it, so it must be set before any of them runs.
     */
    private INavigation _navigation;
    private final GoalSelector _goalSelector = new GoalSelector();

    public DynamicBot(IBody2 body, double mass, String name) {
        super(body, mass, 0.0d, false, name);
    }

    @Override
    public void tick(int ticks) {
        Debug.pt.start("goalSelector");
        _goalSelector.tick(ticks);
        Debug.pt.stop();
        Debug.pt.start("nav");
        _navigation.tick(ticks);
        Debug.pt.stop();
        Debug.pt.start("control");
        _navigation.getControl().tick(ticks);
        Debug.pt.stop();
    }

    public void addGoal(int priority, Goal goal) {
        _goalSelector.addGoal(priority, goal);
    }

    public void moveTo(Vec2Const pos) {
        _navigation.moveTo(pos);
    }

    public boolean hasReached() {
        return _navigation.hasReached();
    }

    public IControl getControl() {
        return _navigation.getControl();
    }

    /**
     * Throws ClassCastException when the navigation's control is not an IMoveControl.
     */
    public IMoveControl getMoveControl() {
        return (IMoveControl) getControl();
    }

    public INavigation getNavigation() {
        return _navigation;
    }

    public void setNavigation(INavigation navigation) {
        _navigation = navigation;
    }

    @Override
    public String toString() {
        return getName() + "\n" + _goalSelector.toString();
    }
}
