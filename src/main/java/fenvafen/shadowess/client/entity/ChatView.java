/*
 * Floating chat text that sinks in z and fades each render tick until it removes itself.
 */
package fenvafen.shadowess.client.entity;

import fenvafen.shadowess.client.TextView;
import fenvafen.shadowess.client.ui.Fonts;

public class ChatView extends TextView {

    public ChatView(String text) {
       
        super(Fonts.obj.Chat, text, -1);
    }

    @Override
    public void onRenderTick(int ticks) {
        
        setZ(z() - 0.05);
        double a = getAlpha();
        // Alpha drops 0.02 per tick, clamped at 0; removal tests the alpha read before this drop,
        // so the view goes one tick after reaching 0.
        setAlpha(Math.max(0, a - 0.02f));

        if(a <= 0)
            remove();
    }
}
