/*
 * One particle orbiting an exit: it starts at a random angle, turns by a fixed random step every
 * render tick, and is colored green or red by the exit's open state. Its position is relative to
 * the parent, so ExitView's transform centers the orbit on the exit.
 */
package fenvafen.shadowess.client.entity;

import com.badlogic.gdx.graphics.GL20;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.shadowess.client.light.Textures;
import fenvafen.shadowess.entity.bot.PlayerBot;
import fenvafen.shadowess.entity.wall.Exit;
import fenvafen.shared.math.Vec2;

public class ExitParticleView extends MeshView
{
    private final Vec2 _pos = new Vec2(1,0).rotateSelf(2 * Math.PI*Math.random()).normalizeSelf();
    /**
     * Signed speed of 0.05 to 0.25; the spinor turns by speed/25 of a full circle per tick, so at
     * 0.25 one orbit takes 100 ticks.
     */
    private final double speed = (Math.random() > .5 ? -1 : +1) * (.05 + Math.random()*.2);
    private final Vec2 _spinor = _pos.spinorBetween(_pos.rotate(speed*2*Math.PI/25));
    private final double radius = 1.5 + Math.random()*.1;
    private final Exit _exit;

    public ExitParticleView(Exit exit)
    {
      
        super(Meshes.obj.QuadTex, -1);
        _exit = exit;
        setTexture(Textures.obj.RadialTexture);
        setBlend(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
        setScale(2);
    }

    @Override
    public void onRenderTick(int ticks) {
        PlayerBot human = _exit.getLevel().getHuman();
        if(human != null)
        {
            // Within 10 units of an open exit (squared distance under 100) the particle turns
            // three steps per tick instead of one.
            if(_exit.isOpen() && _exit.getPos().distanceSqr(human.getPos()) < 10*10){
                _pos.rotateSpinorSelf(_spinor); //spin faster when human is near
                _pos.rotateSpinorSelf(_spinor);
            }
        }
        _pos.rotateSpinorSelf(_spinor);
        // Rescales to the orbit radius whenever the length drifts; the first tick moves the unit
        // start vector out to about 1.5.
        if(!_pos.nearLength(radius))
            _pos.rescaleSelf(radius);
        setColor(_exit.isOpen() ? 0x80ff80bf : 0xff2f2faf);
    }

    @Override
    public void onRender(int ticks, double partialTicks) {
        setPos(_pos);
    }
}
