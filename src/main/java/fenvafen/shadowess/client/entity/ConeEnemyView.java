/*
 * Enemy shown as a cone in its type color that turns to face the smoothed direction of the entity
 * under its head control.
 */
package fenvafen.shadowess.client.entity;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.shadowess.entity.bot.EnemyBot;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.render.SmoothDir;

public class ConeEnemyView extends EnemyView {

    private final SmoothDir _sm = new SmoothDir();

    public ConeEnemyView(EnemyBot enemy) {
       
        super(enemy);
        addChild(new MeshView(Meshes.obj.Cone, enemy.getData().color).setPos(0, 0.5, 0));
    }

    @Override
    public void onRender(int ticks, double partialTicks) {
       
        // Super first moves the view to the interpolated render position.
        super.onRender(ticks, partialTicks);

        Vec2Const dir = _sm.getDir(_enemy.getHeadControl().getEntity().getDir(), ticks, partialTicks);

        // Keep in step with DroneView, which converts the heading with the same formula.
        setRotateY(-dir.getDegrees() - 90);
    }

}
