/*
 * Steers the human player bot from mouse drags and throws pebbles on quick double presses. While
 * the button is held, each tick's pointer movement, scaled by the shared static sensitivity, is
 * added to a navigation target and fed into a running average that sets the wanted facing. After
 * release, facing still follows that average. The goal needs the Move control flag and reports
 * that it can always run.
 */
package fenvafen.shadowess.entity.bot.goal;

import fenvafen.shadowess.TickVars;
import fenvafen.shadowess.entity.bot.ControlFlag;
import fenvafen.shadowess.entity.bot.PlayerBot;
import fenvafen.shadowess.entity.weapon.Pebble;
import fenvafen.shared.game.bot.control.ITurnControl;
import fenvafen.shared.game.bot.goal.Goal;
import fenvafen.shared.game.bot.navigation.INavigation;
import fenvafen.shared.input.MouseInput;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class TopDownMouseControlGoal extends Goal
{
    /**
     * Static scratch vector shared by every instance and by _throwPebble; each step overwrites it,
     * so its contents never carry from one use to the next.
     */
    private static final Vec2 _tmp = new Vec2();
    public static double[] Sensitivity = new double[]{0.5, 0.75, 1.00, 1.25, 1.5};
    public static int SensitivityIndex = 2;
    private final Vec2 _lastPos = new Vec2();
    private final AvgVec2 _avg = new AvgVec2(20);
    private final Vec2 _lastPressPos = new Vec2();
    private boolean _lastDown = false;
    private int _lastPress = 0;
    private final MouseInput _mouseInput;
    private final INavigation _navigation;
    private final ITurnControl _turnControl;
    private final PlayerBot _player;

    public TopDownMouseControlGoal(PlayerBot player, MouseInput mouseInput, INavigation navigation, ITurnControl turnControl)
    {
        _mouseInput = mouseInput;
        _navigation = navigation;
        _turnControl = turnControl;
        _player = player;
        setRequiredControlFlags(ControlFlag.Move);
    }

    public static void nextSens()
    {
        // Wraps past the last entry back to 0; with the five default values, index 4 becomes 0.
        SensitivityIndex = (SensitivityIndex + 1) % Sensitivity.length;
    }

    public static double getSens()
    {
        return Sensitivity[SensitivityIndex];
    }

    @Override
    public boolean canRun(int ticks)
    {
        return true;
    }

    @Override
    public void start(int ticks)
    {
    }

    @Override
    public void tick(int ticks)
    {
        final Vec2Const pos = _mouseInput.getPos();
        if (_mouseInput.isDown())
        {
            // On the first held tick the drag origin is reset so the first delta is zero, and
            // navigation is anchored at the player's position.
            if (!_lastDown)
            {
                _lastPos.set(pos);
                _navigation.moveTo(_player.getPos());
            }

            // delta = (pos - lastPos) * sensitivity; for example, a 4-unit move at 1.0 gives
            // lengthSqr 16 > 12, which counts as a fast drag.
            _tmp.set(pos).subSelf(_lastPos).scaleSelf(getSens());

            final boolean fast = _tmp.lengthSqr() > 12;
            if (fast)
            {
                // After a fast drag the next press measures its time gap from tick 0 rather than
                // from the earlier press.
                _lastPress = 0;
            }

            // A fast drag not along the current facing (dot below 0.1) restarts the target from
            // the player's position; otherwise the delta extends the existing navigation goal.
            final boolean newRot = fast && _tmp.dot(_player.getDir()) < .1;
            _avg.add(_tmp);

            _navigation.moveTo(_tmp.addSelf(newRot ? _player.getPos() : _navigation.getGoalPos()));

            _lastPos.set(pos);

            _lastDown = true;

            // The wanted direction is read from _avg into _tmp, with the player's current
            // direction also supplied.
            _avg.getAvg(_tmp, _player.getDir());
            _turnControl.setWantedDir(_tmp);
        }
        else
        {
            _lastDown = false;
            _avg.getAvg(_tmp, _player.getDir());
            _turnControl.setWantedDir(_tmp);
        }

        if (_mouseInput.isPressed())
        {
            // A quick second press near the previous one throws a pebble.
            if (TickVars.tick2Sec(ticks - _lastPress) < 0.4 && pos.distanceSqr(_lastPressPos) < 12)
            {
                _throwPebble();
            }
            // Every press is recorded, so a third quick press next to the second throws again.
            _lastPress = ticks;
            _lastPressPos.set(_mouseInput.getPos());
        }
    }

    private void _throwPebble()
    {
        if (_player.getPebbles() > 0)
        {
            final Vec2Const pos = _mouseInput.getPos();
            // No throw when the pointer lies on the player, where no direction can be derived.
            if (!(_tmp.set(pos).subSelf(_player.getPos()).lengthSqr() < Vec2.EpsilonSqr))
            {
                // Spawns the pebble one unit from the player toward the pointer and passes the
                // pointer as its second argument; the count is decremented only after a spawn.
                final Vec2 vec = _tmp.rescaleSelf(1).add(_player.getPos());
                _player.getLevel().addEntity(new Pebble(vec, pos, _player.getLevel()));
                _player.decPebbles();
            }
        }
    }
}
