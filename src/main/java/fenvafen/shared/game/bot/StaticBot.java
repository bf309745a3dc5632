/*
 * A physics-backed bot with a fixed control given at construction and no navigation. Each tick it
 * runs its prioritised goals, then that control.
 */
package fenvafen.shared.game.bot;

import fenvafen.shared.game.bot.control.IControl;
import fenvafen.shared.game.bot.goal.Goal;
import fenvafen.shared.game.bot.goal.GoalSelector;
import fenvafen.shared.math.body2.IBody2;
import fenvafen.shared.physics.entity.IPhysicsEntity;
import fenvafen.shared.physics.entity.PhysicsEntity;

public class StaticBot extends PhysicsEntity implements IBot, IPhysicsEntity {

    private final GoalSelector _goalSelector = new GoalSelector();
    private final IControl _control;

    /**
     * The super call passes mass 1.0 and true for the flag that DynamicBot passes as false.
     */
    public StaticBot(IBody2 body, IControl control, String name) {
        super(body, 1.0d, 0.1d, true, name);
        _control = control;
    }

    public void addGoal(int priority, Goal goal) {
        _goalSelector.addGoal(priority, goal);
    }

    @Override
    public void tick(int ticks) {
        _goalSelector.tick(ticks);
        _control.tick(ticks);
    }

    public IControl getControl() {
        return _control;
    }

    @Override
    public String toString() {
        // Puts the name and goals on one line with a colon, where DynamicBot uses a line break.
        return getName() + ": " + _goalSelector.toString();
    }
}
