/*
 * Collects debug lines, circles and boxes as they are requested and draws them all in one render
 * call, which then clears the queues, so shapes must be submitted again each frame. With a camera,
 * the 2D points are placed on the X-Z plane at height 0, which matches OrthographicCameraXZ and
 * GdxMouseInput.
 */
package fenvafen.libgdx.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import fenvafen.shared.debug.IDebugRenderer;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.util.collections.DynamicArray;
import fenvafen.shared.util.collections.GcArray;

public class GdxDebugRenderer implements IDebugRenderer {
    private final Camera _camera;
    /**
     * Shared scratch colour reused for every shape, so no Color is allocated per draw.
     */
    private static final Color _tmpColor = new Color();
    private final ShapeRenderer _shapeRenderer = new ShapeRenderer();
    private final GcArray<DebugLine> _lines = new DynamicArray<DebugLine>();
    private final GcArray<DebugCircle> _circles = new DynamicArray<DebugCircle>();
    private final GcArray<DebugBox> _boxes = new DynamicArray<DebugBox>();

    public GdxDebugRenderer()
    {
        // Without a camera, the ShapeRenderer keeps its own default projection and the X-Z
        // rotation for circles is skipped.
        _camera = null;
    }

    public GdxDebugRenderer(final Camera camera)
    {
        _camera = camera;
    }

    public void dispose()
    {
        _shapeRenderer.dispose();
    }

    @Override
    public void drawLine(Vec2Const start, Vec2Const end, int color, double width)
    {
        _lines.add(new DebugLine(start, end, color, width));
    }

    @Override
    public void drawCircle(Vec2Const center, double radius, int color, double width)
    {
        _circles.add(new DebugCircle(center, radius, color, width));
    }

    public void drawBox(final Vec2Const start, final Vec2Const end, final int color, final float width)
    {
        _boxes.add(new DebugBox(start, end, color, width));
    }

    public void render()
    {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // This pass draws nothing; it only resets the transform and loads the camera projection,
        // so the shape passes below start from those matrices. The identity reset also clears the
        // rotation added in the previous call.
        _shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        {
            if (_camera != null)
            {
                _shapeRenderer.identity();
                _shapeRenderer.setProjectionMatrix(_camera.combined);
            }
        }
        _shapeRenderer.end();

        _shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        {
            for (final DebugLine line : _lines)
            {
                // Line width is GL state that applies when the batch is drawn, not per vertex.
                Gdx.gl.glLineWidth((float)line.width);
                // The int is read as RGBA8888, so for example 0xFF0000FF gives opaque red and the
                // low byte controls blending.
                _tmpColor.set(line.color);
                _shapeRenderer.setColor(_tmpColor);
                // The 2D y becomes world z at height 0, so a point (3, 5) is drawn at (3, 0, 5).
                _shapeRenderer.line((float)line.start.x, 0, (float)line.start.y, (float)line.end.x, 0, (float)line.end.y);
                // Drawn now, while its width is set.
                _shapeRenderer.flush();
            }
        }
        _shapeRenderer.end();

        _shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        {
            // A 90 degree turn about X maps (x, y, 0) to (x, 0, y), so circles drawn in the XY
            // plane land on the X-Z plane like the lines. The rotation stays on the transform, so
            // the box pass below is turned the same way.
            if (_camera != null)
                _shapeRenderer.rotate(1f, 0f, 0f, 90f);

            for (final DebugCircle circle : _circles)
            {
                Gdx.gl.glLineWidth((float)circle.width);
                _tmpColor.set(circle.color);
                _shapeRenderer.setColor(_tmpColor);
                // Each circle is drawn with 40 segments.
                _shapeRenderer.circle((float)circle.center.x, (float)circle.center.y, (float)circle.radius, 40);
                // Flushed per circle for the same width reason as the lines.
                _shapeRenderer.flush();
            }
        }
        _shapeRenderer.end();

        _shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        {
            for (final DebugBox box : _boxes)
            {
                Gdx.gl.glLineWidth((float)box.width);
                _tmpColor.set(box.color);
                _shapeRenderer.setColor(_tmpColor);
                // The box uses start as its corner and end minus start as its size, so start (1,
                // 2) and end (4, 6) give width 3 and height 4 with no depth. If end is below
                // start, the size is negative.
                _shapeRenderer.box((float)box.start.x, (float)box.start.y, 0, (float)(box.end.x - box.start.x), (float)(box.end.y - box.start.y), 0);
                _shapeRenderer.flush();
            }
        }
        _shapeRenderer.end();

        // Blending was enabled above so that colour alpha takes effect, and it is switched off
        // again here.
        Gdx.gl.glDisable(GL20.GL_BLEND);

        // Queues are emptied after drawing, so each shape is drawn only once per submission.
        _lines.reset();
        _circles.reset();
        _boxes.reset();
    }
}
