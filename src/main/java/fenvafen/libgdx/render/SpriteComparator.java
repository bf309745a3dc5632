/*
 * Orders sprite views by ascending sortId, using comparisons rather than subtraction, so equal ids
 * give 0.
 */
package fenvafen.libgdx.render;

import java.util.Comparator;

import fenvafen.libgdx.view.ISpriteView;

public final class SpriteComparator implements Comparator<ISpriteView> {
    @Override
    public final int compare(ISpriteView a, ISpriteView b) {
        return a.sortId() < b.sortId() ? -1 : a.sortId() > b.sortId() ? 1 : 0;
    }
}
