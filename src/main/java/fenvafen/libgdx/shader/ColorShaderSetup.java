/*
 * Compiles a lit, untextured shader and drives it for mesh views. The vertex shader adds a fixed
 * ambient term to the diffuse term of one directional light, and the fragment shader multiplies
 * the material color by the result. begin starts the program and sets the light and a reset color.
 * render expects the view's mesh to be bound already; it uploads the view's matrix and color and
 * draws all the mesh's indices. end stops the program.
 */
package fenvafen.libgdx.shader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import fenvafen.libgdx.view.MeshView;
import fenvafen.shared.debug.Debug;

public class ColorShaderSetup implements ShaderSetup
{

    /**
     * The attribute names match libGDX's default aliases for position and normal, which Mesh.bind
     * uses to find them. NdotL is clamped, so faces turned away from the light get ambient only.
     */
    private static final String colorVs = "" +
        "// Attribute Only in vertex shader\n" +
        "// Uniform available in both\n" +
        "// Varying to fragment shader\n" +
        "\n" +
        "// POSITION\n" +
        "attribute vec4 a_position;\n" +
        "uniform mat4 u_worldView;\n" +
        "\n" +
        "// NORMAL\n" +
        "attribute vec3 a_normal;\n" +
        "varying vec3 v_normal;\n" +
        "\n" +
        "// MATERIAL COLOR\n" +
        "uniform vec4 u_color;\n" +
        "varying vec4 v_color;\n" +
        "\n" +
        "// LIGHT\n" +
        "uniform vec3 u_ambientLight;\n" +
        "uniform vec3 u_dirLightDirection;\n" +
        "uniform vec3 u_dirLightColor;\n" +
        "varying vec3 v_ambientLight;\n" +
        "varying vec3 v_lightDiffuse;\n" +
        "\n" +
        "void main()\n" +
        "{\n" +
        "    v_color = u_color;\n" +
        "    v_ambientLight = u_ambientLight;\n" +
        "\n" +
        "    vec3 normal = normalize(a_normal);\n" +
        "    vec3 lightDir = -u_dirLightDirection;\n" +
        "    float NdotL = clamp(dot(normal, lightDir), 0.0, 1.0);\n" +
        "    v_lightDiffuse = u_dirLightColor * NdotL;\n" +
        "\n" +
        "    gl_Position = u_worldView * a_position;\n" +
        "}";

    /**
     * Alpha comes straight from the material color and is not lit.
     */
    private static final String colorFs = "" +
        "#ifdef GL_ES\n" +
        "precision mediump float;\n" +
        "#endif\n" +
        "\n" +
        "varying vec4 v_color;\n" +
        "varying vec3 v_ambientLight;\n" +
        "varying vec3 v_lightDiffuse;\n" +
        "\n" +
        "void main()\n" +
        "{\n" +
        "    gl_FragColor.rgb = v_color.rgb * (v_ambientLight + v_lightDiffuse);\n" +
        "    gl_FragColor.a = v_color.a;\n" +
        "}";

    /**
     * Compiled when the instance is created, so a GL context must exist then.
     */
    private final ShaderProgram _shader = new ShaderProgram(colorVs, colorFs);
    private final Camera _camera;
    /**
     * Last color value sent as a uniform, compared so that equal colors skip the upload.
     */
    private int _color = 0;

    public ColorShaderSetup(final Camera camera)
    {
        _camera = camera;
        Debug.assertion(_shader.isCompiled(), "Could not compile color shader.", _shader.getLog());
    }

    @Override
    public void dispose()
    {
        _shader.dispose();
    }

    @Override
    public void begin()
    {
        _shader.begin();
        // With ambient 1 and a light of 0.8, a face pointing straight at the light has its rgb
        // scaled by 1.8, e.g. red 0.5 becomes 0.9, while a face turned away keeps 0.5.
        _shader.setUniformf("u_ambientLight", 1, 1, 1);
        _shader.setUniformf("u_dirLightDirection", -1, -.8f, -.2f);
        _shader.setUniformf("u_dirLightColor", .8f, .8f, .8f);
        // Forces an upload and resyncs the cache; as RGBA8888, 0 sets transparent black.
        _setColor(0);
    }

    @Override
    public void render(final MeshView v)
    {
        v.calcGlobalTransform(_global);
        // u_worldView receives the camera's combined matrix times the view's global transform, so
        // it includes the projection.
        _m4.set(_camera.combined).mul(_global);
        _shader.setUniformMatrix("u_worldView", _m4);

        _bindColor(v.getColor());

        final int count = v.getMesh().getNumIndices();
        // Offset 0 reads from the start of the index buffer that MeshRenderer bound with the mesh.
        Gdx.gl20.glDrawElements(GL20.GL_TRIANGLES, count, GL20.GL_UNSIGNED_SHORT, 0);
    }

    @Override
    public void end()
    {
        _shader.end();
    }

    @Override
    public ShaderProgram program()
    {
        return _shader;
    }

    private void _bindColor(final int color)
    {
        if(color == _color)
            return;

        _setColor(color);
    }

    private void _setColor(final int color)
    {
        _color = color;
        // Color.set(int) reads the int as RGBA8888.
        _shader.setUniformf("u_color", _tmpColor.set(color));
    }

    /**
     * These scratch objects are static and shared by every instance, so render calls must not
     * overlap.
     */
    private static final Color _tmpColor = new Color();
    private static final Matrix4 _m4 = new Matrix4();
    private static final Matrix4 _global = new Matrix4();

}
