/*
 * Queues centered text messages and shows them one at a time. Each message is added as a child,
 * fades in, stays for a set time, fades out, and is then removed before the next one is taken from
 * the queue. Alpha follows sin(pi * _fadeTime) capped at 0.6, with _fadeTime stepping by
 * _fadeSpeed on every tick.
 */
package fenvafen.shadowess.client.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import fenvafen.libgdx.view.View;
import fenvafen.shadowess.client.TextView;
import fenvafen.shared.util.collections.DynamicArray;
import fenvafen.shared.util.collections.GcArray;

public class GameUiView extends View
{
	private double _fadeSpeed;
	private double _fadeTime;
	private TextView _info;
	private double _showTime;

	private GcArray<TextView> _infos = new DynamicArray<>();
	
	@Override
	public void onDispose()
	{
		// Only queued messages are disposed here; the message on screen has already been removed
		// from _infos.
		for (TextView t : _infos)
			t.dispose();
	}
	
	@Override
	public void onRenderTick(int tick)
	{
		if (_info == null && !_infos.isEmpty())
		{
			_info = _infos.remove(0);
			addChild(_info);
			_fadeSpeed = 0.02;
			_fadeTime = 0;
			// The display time in ticks is twice the text length, with a minimum of 20. A
			// 30-character message therefore stays for 60 ticks.
			_showTime = Math.max(20, _info.getText().length() * 2);
		}

		if (_info != null)
		{
			if (_fadeSpeed > 0)
			{
				// With steps of 0.02, sin(pi * t) reaches 0.6 at t of about 0.205, so the fade-in
				// takes about 11 ticks.
				float alpha = Math.max(0, Math.min(0.6f, (float)Math.sin(_fadeTime * Math.PI)));
				_info.setAlpha(alpha);
				
				if (alpha >= 0.6)
					_fadeSpeed = 0;
			}
			else if (_fadeSpeed == 0)
			{
				_showTime--;
				if (_showTime <= 0)
					_fadeSpeed = -0.02;
			}
			else
			{
				// The fade-out runs _fadeTime back toward 0, lowering alpha along the same curve
				// until it reaches zero, and then the message is taken off the view.
				float alpha = Math.max(0, Math.min(0.6f, (float)Math.sin(_fadeTime * Math.PI)));
				_info.setAlpha(alpha);
				
				if (alpha <= 0)
				{
					_info.remove();
					_info = null;
				}
			}
			
			_fadeTime += _fadeSpeed;
		}
	}

	@Override
	public void onRender(int tick, double delta)
	{
	}
	
	public void onLevelStart(int levelNumber)
	{
		_add(Fonts.obj.LevelNumberFont, Integer.toString(levelNumber));
	}
	
	public void addInfo(String text)
	{
		_add(Fonts.obj.Chat, text).setWrap(Gdx.graphics.getWidth() * 0.8);
	}
	
	private TextView _add(BitmapFont font, String text)
	{
		TextView tv = new TextView(font, text, 0xFFFFFF00);
		tv.setCenterPos();
		_infos.add(tv);
		return tv;
	}
}
