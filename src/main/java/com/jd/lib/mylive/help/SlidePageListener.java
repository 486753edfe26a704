/*
 * Turns slide paging into room switches. onPageSelected records an edge page, 0 or 2, and
 * onPageScrollStateChanged acts once scrolling goes idle, opening the previous or next room from
 * room.slideTotal and then resetting both fields. When that neighbour is missing or has no id, the
 * pager snaps back to page 1 and a fetch-failed toast is shown.
 */
package com.jd.lib.mylive.help;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.jd.lib.mylive.model.entity.SlideDetailEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.oklog.OKLog;

final class SlidePageListener implements ViewPager.OnPageChangeListener {
    /**
     * Set by any selection and cleared after handling, so an idle event with no prior selection
     * does nothing.
     */
    boolean hasPageSelected;
    final LiveSkinManager room;
    /**
     * Last selected edge page, 0 or 2, and -1 after handling; hasPageSelected gates its use.
     */
    int pendingPage;

    SlidePageListener(LiveSkinManager room) {
        this.room = room;
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (OKLog.D) {
            OKLog.e("MMM", "onPageSelected " + position);
        }

        hasPageSelected = true;
        // Only edge pages are recorded; selecting page 1 sets the flag without changing
        // pendingPage.
        if (position == 0 || position == 2) {
            pendingPage = position;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (OKLog.D) {
            OKLog.e("MMM", "onPageScrollStateChanged " + state);
        }


        // Acts only after a selection, once scrolling has come to rest, and while paging is
        // enabled; any other event is only logged.
        if (hasPageSelected && state == ViewPager.SCROLL_STATE_IDLE && room.slideViewPager != null
                && room.slideViewPager.isScrollEnabled()) {
            if (pendingPage == 0) {
                if (room.slideTotal != null && room.slideTotal.pre != null && !TextUtils.isEmpty(room.slideTotal.pre.id)) {
                    openLiveRoom(room.slideTotal.pre, 1);
                } else {
                    if (room.slideViewPager != null) {
                        // Without a usable previous room, the pager returns to the middle page.
                        room.slideViewPager.setCurrentPage(1);
                    }
                    ToastUtils.shortToast("信息获取失败");
                }
            } else if (pendingPage == 2) {
                if (room.slideTotal != null && room.slideTotal.next != null && !TextUtils.isEmpty(room.slideTotal.next.id)) {
                    openLiveRoom(room.slideTotal.next, 2);
                } else {
                    if (room.slideViewPager != null) {
                        room.slideViewPager.setCurrentPage(1);
                    }
                    ToastUtils.shortToast("信息获取失败");
                }
            }
            // Reset after either outcome, so one settle opens at most one room.
            hasPageSelected = false;
            pendingPage = -1;

        } else {
            if (OKLog.D) {
                OKLog.e("MMM", "onPageSelected error!");
            }
        }

    }


    /**
     * Starts a new VideoLiveRoomActivity for the neighbour with origin "97" and the neighbour's
     * direction and fromId. It then logs a slide event whose value joins mtaParam, pendingFlag,
     * the page type (1 for previous, 2 for next) and the target id.
     */
    private void openLiveRoom(SlideDetailEntity item, int pageType) {
        Intent intent = new Intent(room.activity,
                VideoLiveRoomActivity.class);
        intent.putExtra("id", item.id);
        intent.putExtra("liveOrigin", "97");
        intent.putExtra("direction", item.direction);
        intent.putExtra("fromId", item.fromId);
        room.activity.startActivity(intent);
        JDMtaUtils.onClickWithPageId(room.activity, LiveUtils.getSecPrefix(room.position) + "LiveVideo_RoomSlide",
                VideoLiveRoomActivity.class.getSimpleName(), LiveUtils.joinWithUnderscore(room.mtaParam,
                        LiveUtils.pendingFlag, pageType, item.id), "Live_Room");
    }
}
