/*
 * Compiles a texture shader that tints each texel by the view's color, and drives it for mesh
 * views. begin starts the program, points the sampler at unit 0, resets the color and clears the
 * texture cache. render uploads the view's matrix, binds the view's texture if it changed, sends
 * the color and draws the bound mesh's indices. end stops the program.
 */
package fenvafen.libgdx.shader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import fenvafen.libgdx.view.MeshView;
import fenvafen.shared.debug.Debug;

public class TextureShaderSetup implements ShaderSetup
{
    /**
     * The mesh must supply a_position and a_texCoord0; normals, if present, are ignored.
     */
    private static final String textureVs = "" +
        "// only vertex shader\n" +
        "attribute vec4 a_position;\n" +
        "attribute vec2 a_texCoord0;\n" +
        "\n" +
        "// available in both\n" +
        "uniform mat4 u_worldView;\n" +
        "uniform vec4 u_color;\n" +
        "\n" +
        "// to fragment shader\n" +
        "varying vec2 v_texCoords;\n" +
        "\n" +
        "void main()\n" +
        "{\n" +
        "    v_texCoords = a_texCoord0;\n" +
        "    gl_Position = u_worldView * a_position;\n" +
        "}";

    private static final String textureFs = "" +
        "#ifdef GL_ES\n" +
        "precision mediump float;\n" +
        "#endif\n" +
        "\n" +
        "varying vec2 v_texCoords;\n" +
        "uniform vec4 u_color;\n" +
        "uniform sampler2D u_texture;\n" +
        "\n" +
        "void main()\n" +
        "{\n" +
        "    gl_FragColor = u_color * texture2D(u_texture, v_texCoords);\n" +
        "}";

    /**
     * Compiled when the instance is created, so a GL context must exist then.
     */
    private final ShaderProgram _shader = new ShaderProgram(textureVs, textureFs);
    private final Camera _camera;
    /**
     * Last bound texture, compared by identity; it is cleared in begin, so the first view of each
     * pass rebinds.
     */
    private Texture _texture;
    private int _color = 0;

    public TextureShaderSetup(final Camera camera)
    {
        _camera = camera;
        Debug.assertion(_shader.isCompiled(), "Could not compile texture shader.", _shader.getLog());
    }

    @Override
    public void dispose()
    {
        _shader.dispose();
    }

    @Override
    public void begin()
    {
        _texture = null;
        Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);
        _shader.begin();
        // The sampler reads unit 0; Texture.bind() with no argument binds to the currently active
        // unit.
        _shader.setUniformi("u_texture", 0);
        _setColor(0);
    }

    @Override
    public void render(final MeshView v)
    {
        v.calcGlobalTransform(_global);
        _m4.set(_camera.combined).mul(_global);
        _shader.setUniformMatrix("u_worldView", _m4);

        _bindTexture(v);
        _bindColor(v.getColor());

        final int count = v.getMesh().getNumIndices();
        Gdx.gl20.glDrawElements(GL20.GL_TRIANGLES, count, GL20.GL_UNSIGNED_SHORT, 0);
    }

    @Override
    public void end()
    {
        _shader.end();
        Gdx.gl.glDisable(GL20.GL_TEXTURE_2D);
    }

    @Override
    public ShaderProgram program()
    {
        return _shader;
    }

    /**
     * The texture is non-null here because MeshRenderer only sends textured views to this shader.
     */
    private void _bindTexture(final MeshView v)
    {
        final Texture texture = v.getTexture();
        if(texture == _texture)
            return;

        _texture = texture;
        _texture.bind();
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
        // 0 as RGBA8888 is transparent black, which blanks every texel, so visible views need a
        // non-zero color.
        _shader.setUniformf("u_color", _tmpColor.set(color));
    }

    /**
     * Static scratch objects shared with every instance, so render calls must not overlap.
     */
    private static final Color _tmpColor = new Color();
    private static final Matrix4 _m4 = new Matrix4();
    private static final Matrix4 _global = new Matrix4();
}
