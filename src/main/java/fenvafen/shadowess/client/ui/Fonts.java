/*
 * Rasterizes bitmap fonts from one bundled TrueType file, scaling each size by
 * GameConstants.getScaleFactor. The generator is disposed at the end of the constructor, so every
 * font has to be created there. A font given a character list contains only those glyphs;
 * LogoFont, for example, can draw only the letters of "SHADOWE". A null list keeps the generator's
 * default character set.
 */
package fenvafen.shadowess.client.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

import fenvafen.shadowess.GameConstants;

public class Fonts
{
	public static Fonts obj;
	
	public BitmapFont LevelNumberFont;
	public BitmapFont LogoFont;
	public BitmapFont ButtonNumbers;
	public BitmapFont Story;
	public BitmapFont Chat;
	public BitmapFont Version;
	
	public Fonts()
	{
	    FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/MAINBRG_.TTF"));
		LevelNumberFont = _generate(generator, 96, "0123456789");
		LogoFont = _generate(generator, 55, "SHADOWE");
		ButtonNumbers = _generate(generator, 24, "0123456789");
		Story = _generate(generator, 28, null);
		Chat = _generate(generator, 18, null);
		Version = _generate(generator, 12, "0123456789.vVDEMO");
		generator.dispose();
	}
	
	public void dispose()
	{
		LevelNumberFont.dispose();
		LogoFont.dispose();
		ButtonNumbers.dispose();
		Story.dispose();
		Chat.dispose();
		Version.dispose();
	}
	
	private BitmapFont _generate(FreeTypeFontGenerator generator, int fontSize, String characters)
	{
	    FreeTypeFontParameter parameter = new FreeTypeFontParameter();
	    // The cast truncates the scaled size: for example, 28 with a factor of 1.3 gives 36.4,
	    // which becomes 36 pixels.
	    parameter.size = (int)(fontSize * GameConstants.getScaleFactor());
	    if (characters != null)
	    	parameter.characters = characters; 
	    
	    return generator.generateFont(parameter);
	}
}
