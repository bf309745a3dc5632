/*
 * An entity type for bots that only redeclares toString.
 */
package fenvafen.shared.game.bot;

import fenvafen.shared.entity.IEntity;

public interface IBot extends IEntity {

    @Override
    String toString();
}
