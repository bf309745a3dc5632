package fenvafen.libgdx.util;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.ScreenUtils;

//Helper class to simplify drawing text in a font to texture
//Generates a texture of the specified width and height
//Draws the specified text, centered, to the generated texture using the specified font
//Returned texture must be disposed when not needed
public class FontUtil {

    public static Texture createTexture(BitmapFont font, String text, int width, int height) {
        //Extra trailing character: the batch holds one glyph, so the last glyph drawn is not flushed before the pixels are read
        String s = text + "1";

        // One unit maps to one pixel across the buffer, so x and y below are pixel offsets.
        Matrix4 matrix = new Matrix4().setToOrtho2D(0, 0, width, height);
        // No depth buffer, since only flat text is drawn.
        FrameBuffer fbo = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);

        GlyphLayout bounds = new GlyphLayout(font, text);
        // Centers the text. For example, width 256 and text width 100 give x = 78.
        float x = (width - bounds.width) / 2f;
        float y = (height - bounds.height) / 2f;

        SpriteBatch batch = new SpriteBatch(1);
        batch.setProjectionMatrix(matrix);

        //Render to texture
        fbo.begin();
        {
            batch.begin();

            //Note: Y is flipped
            font.draw(batch, s, x, height - y);

            // Read while the frame buffer is still bound, so its pixels are captured rather than
            // the screen's.
            Pixmap buffer = ScreenUtils.getFrameBufferPixmap(0, 0, width, height);
            // Rows come back bottom-up, so they are flipped to top-down before becoming the
            // texture.
            Pixmap flipped = PixmapUtil.flipY(buffer);
            //Free original buffer
            buffer.dispose();

            //Create new text texture
            Texture result = new Texture(flipped);
            flipped.dispose();

            //Cleanup
            batch.end();
            fbo.end();
            batch.dispose();
            fbo.dispose();

            return result;
        }
    }
}
