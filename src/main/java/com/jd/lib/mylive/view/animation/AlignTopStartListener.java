/*
 * Listens to the translation animation that moveToAlignTop runs for ROOM_MODE_NORMAL in small
 * portrait. Only the start callback does any work: it hides the play bar and the skin panel while
 * the frame slides up. isAlignTop and the aspect ratio are left unchanged.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;
import android.view.View;

import com.jd.lib.mylive.help.LiveSkinManager;

final class AlignTopStartListener implements Animator.AnimatorListener {
    final VideoViewControl owner;

    AlignTopStartListener(VideoViewControl owner) {
        this.owner = owner;
    }
    @Override
    public final void onAnimationStart(Animator animation) {
        if (owner.playContainer != null) {
            owner.playContainer.setVisibility(View.GONE);
        }
        if (owner.liveRoom != null
                && owner.liveRoom.roomMode == LiveSkinManager.ROOM_MODE_NORMAL) {
            if (owner.liveRoom.skinPanel != null) {
                owner.liveRoom.skinPanel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
