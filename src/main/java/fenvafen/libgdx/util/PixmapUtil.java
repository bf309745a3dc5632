package fenvafen.libgdx.util;

import com.badlogic.gdx.graphics.Pixmap;

//Helper class to simplify pixmap operations
public class PixmapUtil {

    //Returns a new pixmap that is flipped in the Y-axis
    public static Pixmap flipY(Pixmap src)
    {
        // The caller owns both pixmaps, and src is not disposed. Row y maps to h-1-y: with h = 4,
        // row 0 goes to row 3.
        int w = src.getWidth();
        int h = src.getHeight();

        //Create new flipped pixmap
        Pixmap dst = new Pixmap(w, h, src.getFormat());

        //Copy from src to dst
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                //Note: Y is flipped
                dst.drawPixel(x, h - 1 - y, src.getPixel(x, y));

        return dst;
    }
}
