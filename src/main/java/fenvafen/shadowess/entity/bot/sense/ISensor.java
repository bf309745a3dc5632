package fenvafen.shadowess.entity.bot.sense;

import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.IBody2;

/**
 * Position and bodies that Sensing tests entities against.
 */
public interface ISensor
{
    Vec2Const getPos();

    /** Used for normal vision. */
    IBody2 getSeeingBody();

    /** Used for hearing. */
    IBody2 getHearingBody();

    boolean isRemovable();
}
