/*
 * Coin pickup drawn as a pulsing star with a glow: the render tick computes a target size, and
 * each frame eases toward it through SmoothFloat before the base class repositions the view.
 */
package fenvafen.shadowess.client.entity;

import fenvafen.libgdx.view.MeshView;
import fenvafen.libgdx.view.View;
import fenvafen.shadowess.client.GameMeshes;
import fenvafen.shadowess.entity.pickup.CoinPickup;
import fenvafen.shared.render.SmoothFloat;

public class CoinView extends EntityView{

    /**
     * Random per coin between 0.05 and 0.15, so coins pulse at different rates.
     */
    private final double _speedMod = 0.05 + 0.1*Math.random();
    private final SmoothFloat _sm = new SmoothFloat();

    private double size = 1;
    private final View _coinMesh;
    private final double _r;

    public CoinView(CoinPickup coin) {
       
        super(coin);
        _coinMesh = new MeshView(GameMeshes.obj.Star, 0xffff00ff);
        addChild(_coinMesh);
        addChild(new GlowView(0xffff00ff).setScale(4));
        _r = coin.getRadius();
    }

    @Override
    public void onRenderTick(int ticks) {
       
        // Diameter plus 1, varying by 0.2 either way: a coin of radius 0.5 swings between 1.8 and
        // 2.2.
        size = _r*2 + 1 + 0.2*Math.sin(ticks * _speedMod);
    }

    @Override
    public void onRender(int ticks, double partialTicks) {
       
        _coinMesh.setScale(_sm.get((float)size, ticks, partialTicks));
        super.onRender(ticks, partialTicks);
    }
}
