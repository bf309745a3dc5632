/*
 * Walks a view tree once per frame and hands every visible view to either the mesh or the sprite
 * renderer. render begins both renderers, collects views depth-first, then ends the mesh renderer
 * before the sprite renderer, so meshes are drawn first and sprites over them.
 */
package fenvafen.libgdx.render;

import com.badlogic.gdx.graphics.Camera;

import fenvafen.libgdx.view.ISpriteView;
import fenvafen.libgdx.view.MeshView;
import fenvafen.libgdx.view.View;

/** Decide if a view should be rendered and put views into several batches */
public class Renderer
{
    private final SpriteRenderer _spriteRenderer;
    private final MeshRenderer _meshRenderer;
    private final Camera _camera;

    public Renderer(final Camera camera)
    {
        _camera = camera;
        _spriteRenderer = new SpriteRenderer(camera);
        _meshRenderer = new MeshRenderer(camera);
    }

    public void dispose()
    {
        _spriteRenderer.dispose();
        _meshRenderer.dispose();
    }

    public void render(final View v)
    {
        _spriteRenderer.begin();
        _meshRenderer.begin();

        _collect(v);

        _meshRenderer.end();
        _spriteRenderer.end();
    }

    private void _collect(final View v)
    {
        // An invisible view hides its whole subtree, because its children are never visited.
        if(!v.isVisible())
            return;
        for(final View c : v.getChildren())
            _collect(c);
        // A view that is both a MeshView and an ISpriteView goes only to the mesh renderer.
        if(v instanceof MeshView)
            _meshRenderer.add((MeshView)v);
        else if(v instanceof ISpriteView)
            _spriteRenderer.add((ISpriteView)v);
    }

    public Camera getCamera()
    {
        return _camera;
    }
}
