/*
 * Draws mesh views in three phases: begin resets GL state, add collects views, and end sorts them
 * and draws them in turn. A cached copy of the current shader, bound mesh, blend switch, blend
 * function and depth switch lets each draw skip GL calls that would not change anything. Views
 * with a texture use the texture shader and all others the color shader. Blending forces depth
 * testing off for that view. end leaves blending and depth testing disabled.
 */
package fenvafen.libgdx.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

import fenvafen.libgdx.shader.ColorShaderSetup;
import fenvafen.libgdx.shader.ShaderSetup;
import fenvafen.libgdx.shader.TextureShaderSetup;
import fenvafen.libgdx.view.MeshView;
import fenvafen.libgdx.view.View;
import fenvafen.shared.debug.Debug;

public class MeshRenderer
{
    private final Comparator<MeshView> _renderSorter = new MeshViewComparator();
    /**
     * Reused every frame; begin sets its size to 0, so the backing array of capacity 1024 is kept.
     */
    private final Array<MeshView> _toRender = new Array<>(1024);
    private final ColorShaderSetup _colorShader;
    private final TextureShaderSetup _textureShader;
    /**
     * These fields mirror the GL state last set and are only meaningful between begin and end.
     */
    private ShaderSetup _shader;
    private Mesh _mesh;
    private boolean _isBlend, _isDepth;
    private int _srcBlend, _dstBlend;

    public MeshRenderer(final Camera camera)
    {
        _colorShader = new ColorShaderSetup(camera);
        _textureShader = new TextureShaderSetup(camera);
    }

    public void dispose()
    {
        _colorShader.dispose();
        _textureShader.dispose();
    }

    /**
     * Puts GL into the state the cache claims, so later comparisons against the cache hold from
     * the first view on.
     */
    public void begin()
    {
        _shader = null;
        _mesh = null;
        _toRender.size = 0;
        _setBlend(false);
        _setBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        _setDepth(false);
        // LEQUAL lets a fragment at exactly the stored depth pass.
        Gdx.gl.glDepthFunc(GL20.GL_LEQUAL);
    }

    public void add(MeshView meshView)
    {
        _toRender.add(meshView);
    }

    public void end()
    {
        _toRender.sort(_renderSorter);

        // Resets View's muls and locals counters before the views are drawn.
        View.muls = 0;
        View.locals = 0;

        Debug.pt.start("render_mesh");
        for(final MeshView m : _toRender)
            _render(m);
        Debug.pt.stop();

        // A non-null _mesh implies a non-null _shader, because a mesh is only bound after a shader
        // has begun.
        if(null != _mesh)
            _mesh.unbind(_shader.program());
        if(null != _shader)
            _shader.end();

        Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    /**
     * The shader must be chosen before the mesh, since the mesh's attributes bind to the current
     * program. Blend comes before the blend function, which reads _isBlend, and before depth,
     * since enabling blend also turns depth off.
     */
    private void _render(final MeshView v)
    {
        _bindShader(v);
        _bindMesh(v);
        _bindBlend(v);
        _bindBlendFunc(v);
        _bindDepth(v);

        _shader.render(v);
    }

    private void _bindShader(final MeshView v)
    {
        final ShaderSetup shader = _getShader(v);
        if(shader == _shader)
            return;

        // The mesh's attributes are bound to the old program, so it is unbound and bound anew.
        if(null != _mesh)
            _mesh.unbind(_shader.program());
        // Clearing _mesh makes the next _bindMesh bind even the same mesh to the new program.
        _mesh = null;
        if(null != _shader)
            _shader.end();

        _shader = shader;
        _shader.begin();
    }

    private void _bindMesh(final MeshView v)
    {
        // The mesh must be non-null, as it is bound unconditionally below.
        final Mesh mesh = v.getMesh();
        if(mesh == _mesh)
            return;

        if(null != _mesh)
            _mesh.unbind(_shader.program());

        mesh.bind(_shader.program());
        _mesh = mesh;
    }

    private void _bindBlend(final MeshView v)
    {
        final boolean blend = v.isBlend();

        if(blend == _isBlend)
            return;

        _setBlend(blend);
    }

    private void _setBlend(final boolean isBlend)
    {
        if(isBlend)
        {
            Gdx.gl.glEnable(GL20.GL_BLEND);
            _isBlend = true;
            _setDepth(false);
        }
        else
        {
            Gdx.gl.glDisable(GL20.GL_BLEND);
            _isBlend = false;
        }
    }

    /**
     * While blending is off the function is not sent; GL and the cache keep the old pair, so they
     * still agree.
     */
    private void _bindBlendFunc(final MeshView v)
    {
        if(!_isBlend)
            return;

        final int srcBlend = v.srcBlend();
        final int dstBlend = v.dstBlend();
        // For example, a view using SRC_ALPHA and ONE_MINUS_SRC_ALPHA after begin sends nothing.
        if(srcBlend == _srcBlend && dstBlend == _dstBlend)
            return;

        _setBlendFunc(srcBlend, dstBlend);
    }

    private void _setBlendFunc(final int srcFunc, final int dstFunc)
    {
        Gdx.gl.glBlendFunc(srcFunc, dstFunc);
        _srcBlend = srcFunc;
        _dstBlend = dstFunc;
    }

    private void _bindDepth(final MeshView v)
    {
        // blended views are always drawn without depth test
        final boolean isDepth = !v.isBlend() && v.isDepth();
        if(isDepth == _isDepth)
            return;

        _setDepth(isDepth);
    }

    private void _setDepth(final boolean isDepth)
    {
        if(isDepth)
        {
            Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
            _isDepth = true;
        }
        else
        {
            Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
            _isDepth = false;
        }
    }

    /**
     * Any non-null texture selects the texture shader, which reads texture coordinates from the
     * mesh.
     */
    private ShaderSetup _getShader(final MeshView v)
    {
        return v.getTexture() != null ? _textureShader : _colorShader;
    }
}
