/*
 * Base class tying a view to a game entity: it asserts the entity is non-null, moves the view to
 * the entity's interpolated render position each frame, and is removable exactly when the entity
 * is.
 */
package fenvafen.shadowess.client.entity;

import fenvafen.libgdx.view.View;
import fenvafen.shared.debug.Debug;
import fenvafen.shared.entity.IEntity;

public class EntityView extends View {

    private final IEntity _entity;

    public EntityView(IEntity entity) {
        
        Debug.assertion(entity != null, "Null entity in view");
        _entity = entity;
        setPos(_entity.getPos());
    }

    public IEntity getEntity() {
        return _entity;
    }

    @Override
    public boolean isRemovable() {
        
        return _entity.isRemovable();
    }

    @Override
    public void onDispose() {

    }

    @Override
    public void onRenderTick(int ticks) {

    }

    @Override
    public void onRender(int ticks, double partialTicks) {

        // Subclasses overriding onRender must call super to keep following the entity.
        setPos(_entity.getRenderPos(ticks, partialTicks));
    }
}
