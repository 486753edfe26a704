/*
 * Listens to the screenState 0 animation in which moveToNormalState grows the video frame back to
 * the container height, undoing AlignTopAnimatorListener. At the start it shows the skin panel in
 * ROOM_MODE_NORMAL or the anchor layout in ROOM_MODE_VOD. At the end it shows the play bar,
 * restores aspect ratio mode 1 and clears isAlignTop.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;
import android.view.View;

import com.jd.lib.mylive.help.LiveSkinManager;
import com.weltetia.corelib.utils.Log;

final class NormalStateAnimatorListener implements Animator.AnimatorListener {
    final VideoViewControl owner;

    NormalStateAnimatorListener(VideoViewControl owner) {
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

        if (owner.liveRoom != null
                && owner.liveRoom.roomMode == LiveSkinManager.ROOM_MODE_VOD) {
            if (owner.liveRoom.anchorLayoutForVod != null) {
                owner.liveRoom.anchorLayoutForVod.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Android also calls onAnimationEnd after a cancel, so these restores run for cancelled
     * animations too.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        if (owner.playContainer != null) {
            owner.playContainer.setVisibility(View.VISIBLE);
        }
        // 最后再改变播放比例
        VideoViewControl.applyNormalAspectRatio(owner);
        // Clearing the flag makes addVideoView fall back to match-parent params in screenState 0.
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
