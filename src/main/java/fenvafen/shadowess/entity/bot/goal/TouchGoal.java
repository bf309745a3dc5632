/*
 * Raises a Touch chat event when a press lands near the player bot. The radius is fixed at
 * construction: 8 units on level 1 and 3 elsewhere, compared as squared distances of 64 and 9.
 */
package fenvafen.shadowess.entity.bot.goal;

import fenvafen.shadowess.entity.bot.PlayerBot;
import fenvafen.shadowess.entity.bot.PlayerBot.ChatEvent;
import fenvafen.shared.game.bot.goal.Goal;
import fenvafen.shared.input.MouseInput;

public class TouchGoal extends Goal
{
    private PlayerBot _player;
    private final MouseInput _mouseInput;
    private final int _distSqr;

    public TouchGoal(PlayerBot player, MouseInput mouseInput)
    {
        _player = player;
        _mouseInput = mouseInput;
        _distSqr = (_player.getLevel().getLevelNo() == 1) ? 8 * 8 : 3 * 3;
    }

    @Override
    public boolean canRun(int ticks)
    {
        return _mouseInput.isPressed() && _player.getPos().distanceSqr(_mouseInput.getPos()) < _distSqr;
    }

    @Override
    public void tick(int ticks)
    {
        _player.pushChatEvent(ChatEvent.Touch);
    }
}
