/*
 * A blended full-quad overlay used for fades. Each render tick moves its alpha by the fade speed
 * and clamps it to the range 0 to 1. At 0 it hides itself, and at 1 it stops. fadeIn takes alpha
 * from 1 to 0 in 10 ticks, which uncovers the scene.
 */
package fenvafen.shadowess.client.ui;

import com.badlogic.gdx.graphics.GL20;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;

public class FadeView extends MeshView
{
	private double _fadeSpeed = 0; 
	
	public FadeView() 
	{
		super(Meshes.obj.QuadTex, 0xFF);
		setBlend(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		// Turning depth off keeps the overlay from being hidden behind scene geometry.
		setDepth(false);
	}
	
	public void setFadeSpeed(double fadeSpeed)
	{
		_fadeSpeed = fadeSpeed;
	}
	
	public void fadeIn()
	{
		_fadeSpeed = -0.1;
		setVisible(true);
	}
	
	public void fadeOut()
	{
		_fadeSpeed = 0.1;
		setVisible(true);
	}
	
	@Override
	public void onRenderTick(int tick)
	{
		super.onRenderTick(tick);
		
		if (isVisible())
		{
			double alpha = Math.max(0, Math.min(1, (float)getAlpha() + _fadeSpeed));
			
			setAlpha(alpha);
			
			if (alpha <= 0)
			{
				setVisible(false);
				_fadeSpeed = 0;
			}
			if (alpha >= 1)
				_fadeSpeed = 0;
		}
	}
	
	public boolean isFadingIn()
	{
		return isVisible() && _fadeSpeed < 0;
	}
	
	public boolean isFadingOut()
	{
		return isVisible() && _fadeSpeed > 0;
	}
}
