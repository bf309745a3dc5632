/*
 * Per-shader strategy that the mesh renderer drives with begin, render for each view, and end.
 */
package fenvafen.libgdx.shader;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import fenvafen.libgdx.view.MeshView;

public interface ShaderSetup
{
    void dispose();

    void begin();

    void render(final MeshView v);

    void end();

    ShaderProgram program();

}
