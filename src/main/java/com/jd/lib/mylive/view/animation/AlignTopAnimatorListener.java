/*
 * Listens to the screenState 0 height animation that moveToAlignTop starts. At the start it hides
 * the play bar. It also hides the skin panel for ROOM_MODE_NORMAL or the anchor layout for
 * ROOM_MODE_VOD, and switches the video to aspect ratio mode 0 before the frame shrinks. At the
 * end it sets isAlignTop, which addVideoView reads to keep the top-aligned layout.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;
import android.view.View;

import com.jd.lib.mylive.help.LiveSkinManager;
import com.weltetia.corelib.utils.Log;

final class AlignTopAnimatorListener implements Animator.AnimatorListener {
    final VideoViewControl owner;

    AlignTopAnimatorListener(VideoViewControl owner) {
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

        if (owner.liveRoom != null
                && owner.liveRoom.roomMode == LiveSkinManager.ROOM_MODE_VOD) {
            if (owner.liveRoom.anchorLayoutForVod != null) {
                owner.liveRoom.anchorLayoutForVod.setVisibility(View.GONE);
            }
        }
        // The aspect ratio changes at the start rather than the end, so the picture already uses
        // mode 0 while the height animates.
        VideoViewControl.applyAlignTopAspectRatio(owner);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.isAlignTop = true;
        if (Log.D) {
            Log.d("MMM", "moveToAlignTop onAnimationEnd" + " | isAlignTop : " + owner.isAlignTop);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        if (Log.D) {
            Log.d("MMM", "moveToAlignTop onAnimationCancel");
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
