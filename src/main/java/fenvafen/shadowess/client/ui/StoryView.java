/*
 * Shows a sequence of wrapped story texts one at a time, fading each in and out on render ticks
 * and removing itself after the last one.
 */
package fenvafen.shadowess.client.ui;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fenvafen.shadowess.TickVars;
import fenvafen.shadowess.client.TextView;
import fenvafen.shared.input.MouseInput;

public class StoryView extends TextView
{
	private final MouseInput _mouseInput;
	private final String[] _texts;
	private int _textIndex = 0;
	private double _fadeDir = 0;
	private int _startTick = 0;
	private boolean _allowClick = false;
	
	public StoryView(MouseInput mouseInput, double maxWidth, String... texts)
	{
		super(Fonts.obj.Story, texts[0], 0xffffff00);
		_mouseInput = mouseInput;
		_texts = texts;
		
		setText(_texts[0]);
		setWrap(maxWidth);
		setCenterPos();
	}
	
	public void allowClick() { _allowClick = true; }
	
	public void fadeIn()
	{
		_fadeDir = 0.008f;
	}
	
	public void fadeOut()
	{
		_fadeDir = -0.025f;
	}
	
	@Override
	public void onRenderTick(int tick)
	{
		// A press can skip the first text, or any text once allowClick has been called, but only
		// while alpha is above 0.1. Otherwise a text fades out after 13 seconds if it is the first
		// and after 6 seconds for the rest.
		boolean canClose = (_allowClick || _textIndex == 0) && _mouseInput.isPressed() && getAlpha() > 0.1;
		
		if (canClose || TickVars.tick2Sec(tick - _startTick) > (_textIndex <= 0 ? 13 : 6))
			fadeOut();
		
		setAlpha(Math.max(0.0, Math.min(1.0, getAlpha() + _fadeDir)));
		
		// Once a text is fully faded out, the view advances, fades the next text in and restarts
		// its timer. Past the last text, it removes itself instead.
		if (_fadeDir < 0 && getAlpha() <= 0)
		{
			if (_textIndex < _texts.length)
			{
				_textIndex++;
				fadeIn();
				_startTick = tick;
			}
			
			if (_textIndex >= _texts.length)
				remove();
			else
				setText(_texts[_textIndex]);
		}
	}
	
	/**
	 * Lets the game show once the second text is more than a quarter visible, or at any later
	 * point.
	 */
	public boolean canShowGame()
	{
		if (isRemovable())
			return true;
		
		if (_textIndex == 1)
			return getAlpha() > 0.25;
		
		return _textIndex > 1;
	}
	
	@Override
	public void draw(SpriteBatch batch, Camera cam)
	{
		super.draw(batch, cam);
	}
}
