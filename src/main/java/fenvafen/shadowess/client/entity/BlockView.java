/*
 * Builds a block's 3D look: a flat cylinder base as wide as the block's diameter, a smaller sphere
 * above it and a glow three times the radius, all children that move with the entity view.
 */
package fenvafen.shadowess.client.entity;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.shadowess.entity.wall.Block;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class BlockView extends EntityView {

    public BlockView(Block block) {
       
        super(block);
        float radius = (float)block.getRadius();
       
        // Cylinder scaled to the diameter in x and z and kept one unit tall.
        addChild(new MeshView(Meshes.obj.Cylinder, 0x151545ff).setScale(radius * 2f, 1, radius * 2f).setPos(0, 1, 0));
        // Sphere scaled to 0.76 of the radius and raised half a unit above the base.
        addChild(new MeshView(Meshes.obj.Sphere, 0x353375ff).setScale(radius * 0.76).setPos(0, 1.5, 0));

        addChild(new GlowView(0x9090ffff).setScale(radius * 3f));

        setPos(0, .5, 0);
    }

    private static Mesh _createBlockLamps(double radius){
        int num = (int)Math.max(4, 13*Math.min(1, radius/7));

        Vec2 dir = Vec2.Right.clone();
        Vec2 spinor = dir.rotate(2 * Math.PI/num);

        List<Matrix4> matrices = new ArrayList<>();
        for( int i = 0; i < num; i++) {
            Vec2Const p = dir.scale(0.8*radius);
            Matrix4 mat = new Matrix4();
            mat.translate((float)p.x,2,(float)p.y);
            mat.scl(0.6f);
            mat.rotate(Vector3.Y,(float)dir.getDegrees());
            matrices.add(mat);

            dir.rotateSpinorSelf(spinor);
        }
        Matrix4[] mArr = matrices.toArray(new Matrix4[matrices.size()]);
        return Meshes.create(true, Meshes.obj.Sphere,mArr);
    }
}
