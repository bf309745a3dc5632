/*
 * Enemy drawn as a white sphere hull with a black nozzle and a red tip, turned each frame to face
 * the smoothed direction of its head-controlled entity, as ConeEnemyView does.
 */
package fenvafen.shadowess.client.entity;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.libgdx.view.View;
import fenvafen.shadowess.entity.bot.EnemyBot;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.render.SmoothDir;

public class DroneView extends EnemyView {

    private final SmoothDir _sm = new SmoothDir();

    public DroneView(EnemyBot bot) {
     
        super(bot);

        View ship = new MeshView(Meshes.obj.Sphere, 0xeaeaeaff).setPos(0, .5, 0);

        // libGDX post-multiplies these calls, so a vertex is translated, then rotated, then
        // scaled: the 90 degree turn about X lays the cylinder's axis along z, and the -0.35 shift
        // ends up along negative z at about -0.2.
        Matrix4 mat1 = new Matrix4();
        float scale = 0.56f;
        mat1.scale(scale, scale, scale);
        mat1.rotate(Vector3.X, 90);
        mat1.translate(0, -0.35f, 0);
        View nozzle = new MeshView(Meshes.obj.Cylinder, mat1, 0x000000ff);

        ship.addChild(nozzle);
        // The tip is a child of the nozzle, so its offset and scale apply in the nozzle's
        // transformed frame.
        nozzle.addChild(new MeshView(Meshes.obj.Sphere, 0xff0000ff).setPos(0, -0.45f, 0).setScale(0.75f));

        addChild(ship);
    }

    @Override
    public void onRender(int ticks, double partialTicks) {
     
        super.onRender(ticks, partialTicks);

        Vec2Const dir = _sm.getDir(_enemy.getHeadControl().getEntity().getDir(), ticks, partialTicks);

        setRotateY(-dir.getDegrees() - 90);
    }

}
