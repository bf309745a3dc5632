/*
 * Textured quad using the glow texture with additive blending, so overlapping glows add up in
 * brightness; the color is given per instance.
 */
package fenvafen.shadowess.client.entity;

import com.badlogic.gdx.graphics.GL20;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.shadowess.client.light.Textures;

public class GlowView extends MeshView {

    public GlowView(int color) {
        
        super(Meshes.obj.QuadTex, color);
        setTexture(Textures.obj.GlowTexture);
        setBlend(GL20.GL_ONE, GL20.GL_ONE);
    }
}
