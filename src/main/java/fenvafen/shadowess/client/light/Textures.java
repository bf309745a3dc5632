/*
 * Generates procedural light, glow and radial gradient images into local CIM files, then loads
 * them as GPU textures together with bundled PNG images. The static initializer runs when the
 * class is first used and writes only the files that are missing, so the constructor can load all
 * four generated files afterwards. One instance is meant to be kept in the static obj field, and
 * dispose frees every texture it created.
 */
package fenvafen.shadowess.client.light;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import fenvafen.shared.math.Vec2Const;

public class Textures
{
	/**
	 * A file that already exists is kept as it is, so changing the parameters below has no visible
	 * effect until the old generated file is deleted.
	 */
	static
	{
		FileHandle largeLightFile = Gdx.files.local("textures/generated/light_large.cim");
		if (!largeLightFile.exists())
		{
			// With brightness 1.5 the gray at the center is 0.5 * 1.5 = 0.75. The small light uses
			// 2, giving 1.0 at the center, and the glow uses 1, giving 0.5.
			Pixmap pixmap = createLightPixmap(1.5f, 0.45f);

			PixmapIO.writeCIM(largeLightFile, pixmap);
			pixmap.dispose();
		}

		FileHandle smallLightFile = Gdx.files.local("textures/generated/light_small.cim");
		if (!smallLightFile.exists())
		{
			Pixmap pixmap = createLightPixmap(2f, 0.6f);

			PixmapIO.writeCIM(smallLightFile, pixmap);
			pixmap.dispose();
		}

		FileHandle glowTextureFile = Gdx.files.local("textures/generated/glow.cim");
		if (!glowTextureFile.exists())
		{
			Pixmap pixmap = createLightPixmap(1f, 0.4f);

			PixmapIO.writeCIM(glowTextureFile, pixmap);
			pixmap.dispose();
		}

		FileHandle radialFile = Gdx.files.local("textures/generated/radial.cim");
		if (!radialFile.exists())
		{
			Pixmap pixmap = createRadial();

			PixmapIO.writeCIM(radialFile, pixmap);
			pixmap.dispose();
		}
	}

	public final Texture LightSmallTexture;
	public final Texture LightLargeTexture;

	public final Texture GlowTexture;
	public final Texture RadialTexture;

	public final Texture Logo;
	public final Texture SoundOn;
	public final Texture MusicOn;

	public static Textures obj;

	/**
	 * Passing true for SoundOn and MusicOn builds mipmaps, which their MipMapLinearLinear
	 * minification filter needs.
	 */
	public Textures()
	{
		LightSmallTexture = new Texture(Gdx.files.local("textures/generated/light_small.cim"));
		LightLargeTexture = new Texture(Gdx.files.local("textures/generated/light_large.cim"));
		GlowTexture = new Texture(Gdx.files.local("textures/generated/glow.cim"));
		RadialTexture = new Texture(Gdx.files.local("textures/generated/radial.cim"));

		Logo = new Texture(Gdx.files.internal("textures/fenvafen_head.png"));
		SoundOn = new Texture(Gdx.files.internal("textures/sound_256.png"), true);
		MusicOn = new Texture(Gdx.files.internal("textures/music_256.png"), true);

		Logo.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		SoundOn.setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.Linear);
		MusicOn.setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.Linear);
	}

	/**
	 * Gray falls linearly from 0.5 * brightness at pixel (256,256) to zero at distance 256, while
	 * alpha stays constant. For example, brightness 2 at distance 128 gives (0.5 - 0.25) * 2 =
	 * 0.5. libGDX Color.set clamps its values, so the negative values in the corners become black.
	 */
	private static Pixmap createLightPixmap(float brightness, float alpha)
	{
		Pixmap pixmap = new Pixmap(512, 512, Format.RGBA8888);
		Color color = new Color();
		Vec2Const center = new Vec2Const(256, 256);

		for (int x = 0; x < 512; x++)
		{
			for (int y = 0; y < 512; y++)
			{
				float pos = (float)((0.5 - center.distance(x, y) / 512.0) * brightness);
				color.set(pos, pos, pos, alpha);
				pixmap.setColor(color);
				pixmap.drawPixel(x, y);
			}
		}

		return pixmap;
	}

	/**
	 * Gray is 1 at the center and 0 at distance 256 or more. Alpha is the cube of the gray, so at
	 * distance 128 the gray is 0.5 but alpha is only 0.125, and the edge fades faster than the
	 * brightness.
	 */
	private static Pixmap createRadial()
	{
		Pixmap pixmap = new Pixmap(512, 512, Format.RGBA8888);
		Color color = new Color();
		Vec2Const center = new Vec2Const(256, 256);

		for (int x = 0; x < 512; x++)
		{
			for (int y = 0; y < 512; y++)
			{
				float pos = (float)(1 - Math.min(1, center.distance(x, y) / 256));
				color.set(pos, pos, pos, pos * pos * pos);
				pixmap.setColor(color);
				pixmap.drawPixel(x, y);
			}
		}

		return pixmap;
	}

	/**
	 * Every Texture field becomes unusable after this call.
	 */
	public void dispose()
	{
		LightSmallTexture.dispose();
		LightLargeTexture.dispose();

		GlowTexture.dispose();
		RadialTexture.dispose();

		Logo.dispose();
		SoundOn.dispose();
		MusicOn.dispose();
	}
}
