package fenvafen.libgdx.render;

import java.util.Comparator;

import fenvafen.libgdx.view.ISpriteView;

public final class SpriteComparator implements Comparator<Object> {
    @Override
    public final int compare(Object a, Object b) {
        ISpriteView aSprite = (ISpriteView)a;
        ISpriteView bSprite = (ISpriteView)b;
        // Orders ascending by sortId, and equal ids compare as 0.
        return aSprite.sortId() < bSprite.sortId() ? -1 : aSprite.sortId() > bSprite.sortId() ? 1 : 0;
    }
}
