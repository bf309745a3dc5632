/*
 * Key pickup drawn as a flattened, tilted cube with a glow that spins about the vertical axis,
 * scaled to the key's diameter.
 */
package fenvafen.shadowess.client.entity;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.libgdx.view.View;
import fenvafen.shadowess.entity.pickup.KeyPickup;

public class KeyView extends EntityView {

    /**
     * Built once and shared by every key view.
     */
    private final static Matrix4 MeshTransform = _createTransform();

    /**
     * Random start angle and spin direction keep keys out of step; at 7 degrees per render tick a
     * full turn takes about 51 ticks.
     */
    private float deg = (float) (Math.random()*360);
    private final float dir = Math.random() > .5 ? +1 : -1;
    private final View _keyView;

    public KeyView(KeyPickup key) {
      
        super(key);
        setScale((float) key.getRadius() * 2f);

        _keyView = new MeshView(Meshes.obj.Cube, MeshTransform, 0xa0f0d0ff);
        addChild(_keyView);
        addChild(new GlowView(0xa0ffffff).setScale(4));
    }

    @Override
    public void onRenderTick(int ticks) {
        deg += 7 * dir;
        _keyView.setRotateY(deg);
    }

    /**
     * Calls post-multiply, so a vertex is translated first, then scaled by 1, 0.15 and 0.7, then
     * tilted 25 degrees about X and turned 90 about Y.
     */
    private static Matrix4 _createTransform() {
        Matrix4 mat = new Matrix4();
        mat.rotate(Vector3.Y,90);
        mat.rotate(Vector3.X,25);
        mat.scale(1,0.15f,0.7f);
        mat.translate(0,(0.15f/2),0);
        return mat;
    }
}
