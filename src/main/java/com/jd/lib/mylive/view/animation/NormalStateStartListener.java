/*
 * Listens to the translation animation that moveToNormalState runs in screenState 1 with
 * orientation 0. At the start it shows the skin panel for ROOM_MODE_NORMAL. At the end it clears
 * isAlignTop and shows the play bar only if the room's orientation is still 0; otherwise it hides
 * the bar.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;
import android.view.View;

import com.jd.lib.mylive.help.LiveSkinManager;
import com.weltetia.corelib.utils.Log;

final class NormalStateStartListener implements Animator.AnimatorListener {
    final VideoViewControl owner;

    NormalStateStartListener(VideoViewControl owner) {
        this.owner = owner;
    }
    @Override
    public final void onAnimationStart(Animator animation) {
        if (owner.liveRoom != null
                && owner.liveRoom.roomMode == LiveSkinManager.ROOM_MODE_NORMAL) {
            if (owner.liveRoom.skinPanel != null) {
                owner.liveRoom.skinPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (owner.playContainer != null) {
            // Orientation is read when the 300 ms animation ends, so a switch away from
            // orientation 0 during the slide keeps the bar hidden.
            if (owner.liveRoom != null
                    && owner.liveRoom.orientation == 0) {
                owner.playContainer.setVisibility(View.VISIBLE);
            } else {
                owner.playContainer.setVisibility(View.GONE);
            }
        }
        owner.isAlignTop = false;
        if (Log.D) {
            Log.d("MMM", "moveToNormalState onAnimationEnd" + " | isAlignTop : " + owner.isAlignTop);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        if (Log.D) {
            Log.d("MMM", "moveToNormalState onAnimationCancel");
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
