/*
 * Collects sprite views between begin and end, then sorts them and draws all of them in one
 * SpriteBatch pass, handing each view the batch and the camera.
 */
package fenvafen.libgdx.render;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fenvafen.libgdx.view.ISpriteView;
import fenvafen.shared.debug.Debug;

public class SpriteRenderer
{
    /**
     * Static, so one comparator is shared by every renderer instance.
     */
    private final static SpriteComparator _renderSorter = new SpriteComparator();
    private final Array<ISpriteView> _toRender = new Array<>(1024);
    private final SpriteBatch _spriteBatch;
    private final Camera _camera;

    public SpriteRenderer(final Camera camera)
    {
        _camera = camera;
        _spriteBatch = new SpriteBatch();
    }

    public void dispose()
    {
        _spriteBatch.dispose();
    }

    public void add(final ISpriteView view)
    {
        _toRender.add(view);
    }

    public void begin()
    {
        // Keeps the backing array and drops last frame's entries.
        _toRender.size = 0;
    }

    public void end()
    {
        Debug.pt.start("render_sprites");

        _toRender.sort(_renderSorter);
        // Resets the batch tint to opaque white, so each frame starts untinted whatever the
        // previous draws left behind.
        _spriteBatch.setColor(1, 1, 1, 1);
        _spriteBatch.begin();
        for(final ISpriteView s : _toRender) s.draw(_spriteBatch, _camera);
        _spriteBatch.end();

        Debug.pt.stop();
    }
}
