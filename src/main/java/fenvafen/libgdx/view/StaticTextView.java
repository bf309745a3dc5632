/*
 * Draws a text string once into a texture and shows it on a textured quad mesh with the given
 * color. The view owns that texture and releases it on dispose. remove() sets the view's own flag,
 * which isRemovable reports, so the parent's update detaches and disposes it.
 */
package fenvafen.libgdx.view;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.util.FontUtil;

public class StaticTextView extends MeshView
{
	private final Texture _texture;
	private boolean _remove = false;

	public StaticTextView(BitmapFont font, String text, int color, int width, int height)
	{
		super(Meshes.obj.QuadTex, color);

		_texture = FontUtil.createTexture(font, text, width, height);
		// Linear filtering smooths the text when the quad is scaled.
		_texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		setTexture(_texture);
	}

	public StaticTextView(BitmapFont font, String text, int color)
	{
		// Texture size comes from the laid-out text, truncated to whole pixels, e.g. a 52.7 wide
		// layout gives 52.
		this(font, text, color, (int)new GlyphLayout(font, text).width, (int)new GlyphLayout(font, text).height);
	}

	@Override
	public void onDispose()
	{
		// The texture is freed here; super only frees the quad mesh if setDisposeMesh(true) was
		// called.
		_texture.dispose();
		super.onDispose();
	}

	public double getWidth()
	{
		return _texture.getWidth();
	}

	public double getHeight()
	{
		return _texture.getHeight();
	}

	@Override
	public void remove()
	{
		_remove = true;
	}

	@Override
	public boolean isRemovable()
	{
		return _remove;
	}
}
