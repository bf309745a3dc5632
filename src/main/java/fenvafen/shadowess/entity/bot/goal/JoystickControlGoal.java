/*
 * Lets the player steer their bot with a floating virtual joystick driven by the mouse. A press
 * sets the joystick centre, and while the button is held the pointer's offset from the centre sets
 * both the move target and the speed. The centre is dragged along so it trails the pointer. The
 * offset is also fed to an AvgVec2, whose smoothed direction becomes the wanted facing. The static
 * _tmp is shared scratch, and each step overwrites it in turn.
 */
package fenvafen.shadowess.entity.bot.goal;

import fenvafen.shadowess.debug.Dbg;
import fenvafen.shadowess.entity.bot.ControlFlag;
import fenvafen.shadowess.entity.bot.PlayerBot;
import fenvafen.shadowess.entity.weapon.Pebble;
import fenvafen.shared.game.bot.control.ITurnControl;
import fenvafen.shared.game.bot.goal.Goal;
import fenvafen.shared.game.bot.navigation.INavigation;
import fenvafen.shared.input.MouseInput;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class JoystickControlGoal extends Goal {
    private static final double JoystickRadius = 10;
    private final Vec2 _joystickCenter = new Vec2();
    private final Vec2 _lastPos = new Vec2();
    private static final Vec2 _tmp = new Vec2();
    /**
     * Averages the last 20 offsets, so the facing changes smoothly instead of jumping with each
     * pointer movement.
     */
    private final AvgVec2 _avg = new AvgVec2(20);
    private final MouseInput _mouseInput;
    private final INavigation _navigation;
    private final ITurnControl _turnControl;
    private final PlayerBot _player;
    private final Vec2 _lastPressPos = new Vec2();
    private boolean _lastDown = false;
    private int _lastPress = 0;

    public JoystickControlGoal(PlayerBot bot, MouseInput mouseInput, INavigation navigation, ITurnControl turnControl) {
        _mouseInput = mouseInput;
        _navigation = navigation;
        _turnControl = turnControl;
        _player = bot;
        setRequiredControlFlags(ControlFlag.Move);
    }

    @Override
    public boolean canRun(int tick) { return _mouseInput.isDown(); }

    @Override
    public void start(int tick) {    }

    @Override
    public void tick(int tick) {
        final Vec2Const pos = _mouseInput.getPos();

        // The centre is only reset on the press itself, so dragging keeps its anchor.
        if(_mouseInput.isPressed())
            _joystickCenter.set(pos);

        if(_mouseInput.isDown()) {
            _tmp.set(pos);
            _tmp.subSelf(_joystickCenter);
            double len = _tmp.length();
            // drag the joystick center along so it never lags more than the radius behind
            if(len > JoystickRadius)
                _joystickCenter.addSelf(_tmp.rescale(len - JoystickRadius));
            Dbg.worldGdx.drawCircle(_joystickCenter, JoystickRadius, -1, 1);
            _avg.add(_tmp);
            _tmp.addSelf(_player.getPos());
            // Speed grows with the offset up to the radius. An offset of 5 gives 0.5, and 10 or
            // more gives 1.
            _navigation.setSpeedMul(Math.min(len / JoystickRadius, 1.0));
            // moveTo is called before getAvg writes the averaged facing into _tmp on the next
            // line.
            _navigation.moveTo(_tmp);
            _avg.getAvg(_tmp, _player.getDir());
            _turnControl.setWantedDir(_tmp);
        } else {
            // When the button is up, the bot keeps the averaged facing and is told to move to its
            // own position, which holds it in place.
            _avg.getAvg(_tmp, _player.getDir());
            _turnControl.setWantedDir(_tmp);
            _navigation.moveTo(_player.getPos());
        }
    }

    /**
     * Spawns a pebble 1 unit from the player toward the pointer, aimed at the pointer, and uses
     * one pebble. Nothing happens when the pointer sits on the player.
     */
    private void _throwPebble() {
        final Vec2Const pos = _mouseInput.getPos();
        if(!(_tmp.set(pos).subSelf(_player.getPos()).lengthSqr() < Vec2.EpsilonSqr)) {
            Vec2 spawnPos = _tmp.rescaleSelf(1.0).add(_player.getPos());
            _player.getLevel().addEntity(new Pebble(spawnPos, pos, _player.getLevel()));
            _player.decPebbles();
        }
    }
}
