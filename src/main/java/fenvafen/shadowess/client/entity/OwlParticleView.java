/*
 * A glowing, additively blended quad that circles its parent at radius 0.75, starting at a random
 * angle and turning in a random direction.
 */
package fenvafen.shadowess.client.entity;

import com.badlogic.gdx.graphics.GL20;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.shadowess.client.light.Textures;
import fenvafen.shared.math.Vec2;

public class OwlParticleView extends MeshView
{
  private static final double radius = .75;
  
	private final double speed = (Math.random() > .5 ? -1 : 1) * .5;
	private final Vec2 _pos = new Vec2(1, 0).rotateSelf(Math.PI * 2 * Math.random()).normalizeSelf();
  /**
   * Needs speed and _pos set first, so the field order matters; the step is ±0.5·2π/25 = π/25 per
   * tick, so a full turn takes 50 ticks.
   */
  private final Vec2 _spinor = _pos.spinorBetween(_pos.rotate(speed * 2 * Math.PI / 25));
  
  public OwlParticleView(int lightColor)
  {
    super(Meshes.obj.QuadTex, lightColor);
    setTexture(Textures.obj.RadialTexture);
    setBlend(GL20.GL_ONE, GL20.GL_ONE);
  }
  
	@Override
	public void onRenderTick(int tick)
	{
		_pos.rotateSpinorSelf(_spinor);
    // The first tick shrinks the unit-length start vector to 0.75, and later ticks correct any
    // drift.
    if(!_pos.nearLength(radius))
      _pos.rescaleSelf(radius);
    setPos(_pos);
	}
}
