/*
 * Reacts to swipes between the two skin pages. Moving to the blank page pauses the thumbs-up view
 * and records a slide-right click. Moving back to the skin resumes that view, drops all pending
 * work on the main handler and records a slide-left click. Both clicks use the room position
 * prefix, the activity's simple class name and the room's tracking string.
 */
package com.jd.lib.mylive.view.widget;

import android.support.v4.view.ViewPager;

import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LiveSkinView widget;

    PageChangeListener(LiveSkinView liveSkinView) {
        this.widget = liveSkinView;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int page) {
        // Moving to page 0 pauses the thumbs-up animation and tracks LiveVideo_SlideRight.
        if (page == 0) {
            // thumbsUpView may not exist yet, so both branches check it before pausing or
            // resuming.
            if (widget.thumbsUpView != null) {
                widget.thumbsUpView.setPaused(true);
            }

            // The event id is the room's position prefix joined directly to a fixed suffix, with
            // no separator.
            String position = LiveSkinView.getPositionPrefix(widget.roomDetail.position) + "LiveVideo_SlideRight";
            String pageName = VideoLiveRoomActivity.class.getSimpleName();
            String jdmtaStr = widget.roomDetail.jdmtaStr;
            String str = "Live_Room";
            JDMtaUtils.onClickWithPageId(widget.context, position, pageName, jdmtaStr, str);

            if (Log.D) {
                Log.d("MMM", "LiveVideo_SlideRight");
            }

        } else if (page == 1) {
            // Moving to page 1 resumes the thumbs-up animation.
            if (widget.thumbsUpView != null) {
                widget.thumbsUpView.setPaused(false);
            }

            if (widget.mainHandler != null) {
                // Passing null removes every pending callback and message on mainHandler, not just
                // one runnable.
                widget.mainHandler.removeCallbacksAndMessages(null);
            }

            String position = LiveSkinView.getPositionPrefix(widget.roomDetail.position) + "LiveVideo_SlideLeft";
            String pageName = VideoLiveRoomActivity.class.getSimpleName();
            String jdmtaStr = widget.roomDetail.jdmtaStr;
            String str = "Live_Room";
            JDMtaUtils.onClickWithPageId(widget.context, position, pageName, jdmtaStr, str);

            if (Log.D) {
                Log.d("MMM", "LiveVideo_SlideLeft");
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
