/*
 * Base view for enemies: it adds a light mesh built by LightView from the enemy's light body and
 * the level's shadow casters, plus a glow, and scales the whole view to the enemy's diameter. Each
 * render tick the light is rendered at the half-tick point and repositioned, and disposing the
 * view disposes the LightView.
 */
package fenvafen.shadowess.client.entity;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;

import fenvafen.libgdx.view.MeshView;
import fenvafen.libgdx.view.View;
import fenvafen.shadowess.client.light.LightView;
import fenvafen.shadowess.client.light.Textures;
import fenvafen.shadowess.entity.bot.EnemyBot;

public class EnemyView extends EntityView {

    protected final EnemyBot _enemy;
    private final LightView _lightView;

    private final View _light;

    public EnemyView(EnemyBot enemy) {
        
        super(enemy);
        _enemy = enemy;

        _lightView = new LightView(enemy, enemy.getLightBody(), enemy.getLevel().getShadowCasters());

        double lightRadius = enemy.getData().range;
        // Ranges above 30 use the large light texture, others the small one.
        Texture lightTexture = lightRadius > 30 ? Textures.obj.LightLargeTexture : Textures.obj.LightSmallTexture;
        // Additive blending brightens what lies under the light; with parent transforms off, the
        // mesh ignores this view's scale and position and is placed at the enemy's render position
        // instead.
        _light = new MeshView(_lightView.getMesh(), enemy.getData().lightColor)
                .setTexture(lightTexture)
                .setBlend(GL20.GL_ONE, GL20.GL_ONE)
                .setPos(_enemy.getRenderPos(0, .5)).useParentTransforms(false);
        addChild(_light);

        addChild(new GlowView(enemy.getData().lightColor).setScale(5));

        setScale((float) enemy.getRadius() * 2f);

    }

    @Override
    public void onDispose() {
      
        super.onDispose();
        _lightView.dispose();
    }

    @Override
    public void onRenderTick(int ticks) {
       
        _lightView.render(ticks, .5);
        _light.setPos(_enemy.getRenderPos(ticks,.5));

    }
}
