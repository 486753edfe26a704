package com.jd.lib.mylive.help;

import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.widget.VodVideoSkin;

/**
 * The explain bubbles over a VOD skin's seek bar, as PlayEngine.getOverlay gives them to the room.
 */
public final class ExplainOverlay {
    final VodVideoSkin skin;

    ExplainOverlay(VodVideoSkin skin) {
        this.skin = skin;
    }

    /**
     * Takes the bubbles down as a drag's seek does, and hides them all at once, since a progress
     * tick already queued may run before the bubble manager's own hiding. They stay on the bar,
     * follow its width and come up again at their times.
     */
    public final void onDestroy() {
        skin.pauseExplainPanel();
        skin.resumeExplainPanel();
        ViewGroup bubbles = (ViewGroup) skin.findViewById(R.id.explain_sku_layout);
        for (int i = 0; i < bubbles.getChildCount(); i++) {
            bubbles.getChildAt(i).findViewById(R.id.leplayer_explain_item_layout).setVisibility(View.GONE);
        }
    }
}
