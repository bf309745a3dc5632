/*
 * Turns keyboard state into first-person movement for the entity behind a navigation: W/S and the
 * up/down arrows move along the facing, A/D strafe, and the left/right arrows rotate the wanted
 * facing. Each tick rebuilds the input vector from scratch, maps it onto the entity's facing and
 * right-hand normal, rescales it to a fixed step and asks the navigation to move to that point.
 * The turn control is the navigation's control, cast to ITurnControl, so that control must
 * implement it.
 */
package fenvafen.shadowess.entity.bot.goal;

import com.badlogic.gdx.Input.Keys;

import fenvafen.shared.entity.IEntity;
import fenvafen.shared.game.bot.control.ITurnControl;
import fenvafen.shared.game.bot.goal.Goal;
import fenvafen.shared.game.bot.navigation.INavigation;
import fenvafen.shared.input.KeyboardInput;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class FpsKeyboardControlledGoal extends Goal {
    private final Vec2 _deltaMove = new Vec2();
    private final KeyboardInput _keyboardInput;
    private final IEntity _entity;
    private final INavigation _navigation;
    private final ITurnControl _turnControl;

    public FpsKeyboardControlledGoal(KeyboardInput keyboardInput, INavigation navigation) {
        _keyboardInput = keyboardInput;
        _entity = navigation.getControl().getEntity();
        _navigation = navigation;
        _turnControl = (ITurnControl)navigation.getControl();
    }

    @Override
    public boolean canRun(int tick) { return true; }

    @Override
    public void start(int tick) {    }

    @Override
    public void tick(int tick) {
        // Cleared every tick so that held keys do not build up. Opposite keys such as A and D
        // cancel to zero, and the bot does not move.
        _deltaMove.zero();
        if(_keyboardInput.isDown(Keys.A))
            _deltaMove.addSelf(-1, 0);
        if(_keyboardInput.isDown(Keys.D))
            _deltaMove.addSelf(1, 0);
        if(_keyboardInput.isDown(Keys.W) || _keyboardInput.isDown(Keys.UP))
            _deltaMove.addSelf(0,1);
        if(_keyboardInput.isDown(Keys.S) || _keyboardInput.isDown(Keys.DOWN))
            _deltaMove.addSelf(0, -1);

        if(_keyboardInput.isDown(Keys.LEFT))
            _turn(-0.1);
        if(_keyboardInput.isDown(Keys.RIGHT))
            _turn(0.1);

        // Nothing is sent to the navigation when no movement key is held, so the last move target
        // stays in effect.
        if(_deltaMove.lengthSqr() > 0) {
            // Holding left shift moves at 1.4 instead of 1.9.
            double scale = _keyboardInput.isDown(Keys.SHIFT_LEFT) ? 1.4 : 1.9;
            Vec2Const dir = _entity.getDir();
            Vec2Const right = dir.normalRight();
            Vec2 wantedMove = new Vec2();
            // Input x strafes along the right-hand normal and input y moves along the facing. The
            // result is rescaled, so a diagonal such as (1,1) covers the same 1.9 step as a
            // straight move.
            wantedMove.addSelf(right.scale(_deltaMove.x));
            wantedMove.addSelf(dir.scale(_deltaMove.y));
            wantedMove.rescaleSelf(scale);

            _navigation.moveTo(_entity.getPos().add(wantedMove));
        }
    }

    /**
     * Rotates a clone of the current facing by the given constant and sets it as the wanted
     * direction. Each tick a turn key is held adds another rotation of that size.
     */
    private void _turn(double radConst) {
        Vec2 dir = _entity.getDir().clone();

        dir.rotateSelf(radConst).normalizeSelf();
        _turnControl.setWantedDir(dir);
    }
}
