/*
 * Exit marker made of six orbiting particles and, on levels numbered above 0, a pulsing glow whose
 * color follows the exit's open state.
 */
package fenvafen.shadowess.client.entity;

import fenvafen.libgdx.view.MeshView;
import fenvafen.shadowess.entity.wall.Exit;

public class ExitView extends EntityView {

    private final Exit _exit;
    private final MeshView _glow;

    public ExitView(Exit exit) {
       
        super(exit);
        _exit = exit;

        if (_exit.getLevel().getLevelNo() > 0) {
            _glow = new GlowView(0);
            addChild(_glow);
        } else _glow = null;


        for( int i = 0; i < 6; i++)
            addChild(new ExitParticleView(_exit).setScale(1.3 + Math.random()*0.4).useParentTransforms(true));

        // onRender is overridden without calling super, so the view stays here rather than
        // following the entity's render position.
        setPos(_exit.getPos());
    }

    @Override
    public void onRenderTick(int ticks) {
        if (_glow != null)
          _glow.setColor(_exit.isOpen() ? 0x50ff50bf : 0xa02f2faf);
    }

    @Override
    public void onRender(int ticks, double partialTicks) {
        if (_glow != null)
          _glow.setScale((Math.sin(0.1 * (ticks + partialTicks)) + 1) * 3 + 6);
    }


}
