/*
 * A scene view that draws a string at the screen position of its world transform, optionally
 * wrapped to a width and centred on that point. The colour is kept as a packed int whose low byte
 * is read and written as alpha. getBounds measures the text the same way draw lays it out, and
 * draw uses those bounds to centre it. Setters return this so calls can be chained.
 */
package fenvafen.shadowess.client;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

import fenvafen.libgdx.view.ISpriteView;
import fenvafen.libgdx.view.View;
import fenvafen.shared.debug.Debug;

public class TextView extends View implements ISpriteView
{
    /**
     * Scratch objects shared by every instance so that draw allocates nothing; their contents are
     * only meaningful within a single call.
     */
    private static final Vector3 _v = new Vector3();
    private static final Vector3 _s = new Vector3();
    private static final Matrix4 _m4 = new Matrix4();

    protected final BitmapFont _font;
    protected String _text;
    private int _color;
    private final GlyphLayout _bounds = new GlyphLayout();
    /**
     * -1 means no wrapping; any other value is the wrap width in screen units.
     */
    private double _wrapWidth = -1;
    private boolean _center = false;

    //region Constructor(s)

    public TextView(BitmapFont font, String text, int color)
    {
        _font = font;
        _text = text;
        _color = color;
    }

    public TextView(BitmapFont font, int color)
    {
        this(font, "", color);
    }

    //endregion Constructor(s)

    //region Public

    public TextView setCenterPos()
    {
        _center = true;
        return this;
    }

    public double getAlpha()
    {
        // The low byte holds alpha: 0xFF gives 1.0, and 0x80 gives about 0.5.
        return (_color & 0xFF) / 255.0;
    }

    public TextView setAlpha(double a)
    {
        Debug.assertion(a >= 0 && a <= 1, "Alpha out of range");
        // Keeps the upper three bytes and replaces the low byte; for example, a = 0.5 gives 127,
        // so 0xFFFFFFFF becomes 0xFFFFFF7F.
        _color = (short)(a * 255) + (_color & 0xFFFFFF00);
        return this;
    }

    public int getColor()
    {
        return _color;
    }

    public TextView setColor(int color)
    {
        _color = color;
        return this;
    }

    public String getText()
    {
        return _text;
    }

    public TextView setText(String text)
    {
        _text = text;
        return this;
    }

    public TextView setWrap(double width)
    {
        _wrapWidth = width;
        return this;
    }

    public double getBoundsWidth()
    {
        // Both getters reuse _bounds, so they overwrite the layout from any earlier call.
        return(getBounds(_bounds).width);
    }

    public double getBoundsHeight()
    {
        return(getBounds(_bounds).height);
    }

    public GlyphLayout getBounds(GlyphLayout bounds)
    {
        if(_wrapWidth == -1)
        {
            bounds.setText(_font, _text);
        }
        else
        {
            bounds.setText(_font, _text, _font.getColor(), (float) _wrapWidth, Align.center, true);
            // The wrapped layout's width is replaced by the full wrap width, so centring in draw
            // shifts by half the wrap width, matching the centre-aligned wrapped draw.
            bounds.width = (float)_wrapWidth;
        }
        return bounds;
    }

    @Override
    public void draw(SpriteBatch batch, Camera camera)
    {
        // Sets the colour on the shared font, so later draws with the same font keep this colour
        // unless they set their own.
        _font.setColor(_font.getColor().set(_color));
        calcGlobalTransform(_m4).getTranslation(_v);
        // project converts the world position into screen coordinates for the sprite batch.
        camera.project(_v);

        if(_center)
        {
            GlyphLayout bounds = getBounds(_bounds);
            _v.x = (float)(_v.x - bounds.width * 0.5);
            // Moving left by half the width and up by half the height centres the block, because
            // the font draws downward from the given y.
            _v.y = (float)(_v.y + bounds.height * 0.5);
        }

        if(_wrapWidth == -1)
            _font.draw(batch, _text, _v.x, _v.y);
        else
            _font.draw(batch, _text, _v.x, _v.y, (float)_wrapWidth, Align.center, true);
    }

    @Override
    public double sortId()
    {
        // Views are ordered by their y coordinate.
        return y();
    }

    //endregion Public
}
