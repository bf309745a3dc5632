/*
 * A short-lived noise marker whose hearing area is a radius-4 circle. The counter is
 * post-incremented, so remove() is called on the second tick, when the old value is 1.
 */
package fenvafen.shadowess.entity.sound;

import fenvafen.shared.entity.Entity;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Circle2;

public class Sound extends Entity
{
    private int _lifeTicks = 0;
    private Circle2 _body;

    public Sound(Vec2Const pos)
    {
        super(pos, "sound");
        _body = new Circle2(pos, 4);
    }

    public Circle2 getBody()
    {
        return _body;
    }

    @Override
    public void tick(int ticks)
    {
        if (_lifeTicks++ == 1)
        {
            remove();
        }
    }
}
