/*
 * Turns keyboard state into top-down movement for the entity behind a navigation, with WASD or the
 * arrow keys giving a direction fixed to the level rather than to the entity's facing. W adds -1
 * on y and S adds +1. The wanted facing is the smoothed average of the last 10 non-zero input
 * vectors, and the move target is one rescaled step from the entity's position. The turn control
 * is the navigation's control, cast to ITurnControl.
 */
package fenvafen.shadowess.entity.bot.goal;

import com.badlogic.gdx.Input.Keys;

import fenvafen.shadowess.entity.bot.ControlFlag;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.game.bot.control.ITurnControl;
import fenvafen.shared.game.bot.goal.Goal;
import fenvafen.shared.game.bot.navigation.INavigation;
import fenvafen.shared.input.KeyboardInput;
import fenvafen.shared.math.Vec2;

public class TopDownKeyboardControlledGoal extends Goal {
    private final Vec2 _deltaMove = new Vec2();
    private final AvgVec2 _avg = new AvgVec2(10);
    private final Vec2 _tmp = new Vec2();
    private final KeyboardInput _keyboardInput;
    private final IEntity _entity;
    private final INavigation _navigation;
    private final ITurnControl _turnControl;

    public TopDownKeyboardControlledGoal(KeyboardInput keyboardInput, INavigation navigation) {
        _keyboardInput = keyboardInput;
        _entity = navigation.getControl().getEntity();
        _navigation = navigation;
        _turnControl = (ITurnControl)navigation.getControl();
        setRequiredControlFlags(ControlFlag.Move);
    }

    /**
     * Runs while any key is down, not only the movement keys. A tick with no movement key held
     * then changes nothing.
     */
    @Override
    public boolean canRun(int tick) { return _keyboardInput.isAnyDown(); }

    @Override
    public void start(int tick) {    }

    @Override
    public void tick(int tick) {
        _deltaMove.zero();
        if(_keyboardInput.isDown(Keys.A) || _keyboardInput.isDown(Keys.LEFT))
            _deltaMove.addSelf(-1, 0);
        if(_keyboardInput.isDown(Keys.D) || _keyboardInput.isDown(Keys.RIGHT))
            _deltaMove.addSelf(1, 0);
        if(_keyboardInput.isDown(Keys.W) || _keyboardInput.isDown(Keys.UP))
            _deltaMove.addSelf(0,-1);
        if(_keyboardInput.isDown(Keys.S) || _keyboardInput.isDown(Keys.DOWN))
            _deltaMove.addSelf(0, 1);

        if(_deltaMove.lengthSqr() > 0) {
            // The raw input is averaged before rescaling. Alternating W and D, for example, makes
            // the facing settle on the diagonal between them.
            _avg.add(_deltaMove);
            _avg.getAvg(_tmp, _entity.getDir());
            _turnControl.setWantedDir(_tmp);

            final double normalMul = 1.0;
            final double slowMul = 0.5;
            double scale = _keyboardInput.isDown(Keys.SHIFT_LEFT) ? slowMul : normalMul;
            // Normalizes diagonals to length 1, or 0.5 while left shift is held.
            _deltaMove.rescaleSelf(scale);
            _navigation.moveTo(_entity.getPos().add(_deltaMove));
        }
    }
}
