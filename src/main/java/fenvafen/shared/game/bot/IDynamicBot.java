/*
 * A bot type that is also a physics entity, with no members of its own.
 */
package fenvafen.shared.game.bot;

import fenvafen.shared.physics.entity.IPhysicsEntity;

public interface IDynamicBot extends IBot, IPhysicsEntity {

}
