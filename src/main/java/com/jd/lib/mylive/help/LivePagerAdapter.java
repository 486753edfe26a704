/*
 * Pager adapter for the live room's three vertical pages, writing the views it creates into
 * LiveSkinManager fields. The outer pages reuse one cached slide view each, while the middle page
 * is rebuilt on every instantiation and then set up by initSkinView. Each page's key object is its
 * view, which is added to the container on creation and removed on destroy only when the container
 * is a LiveVerticalViewPager.
 */
package com.jd.lib.mylive.help;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.widget.LiveVerticalViewPager;
import com.weltetia.sdk.oklog.OKLog;

final class LivePagerAdapter extends PagerAdapter {
    final LiveSkinManager liveRoom;

    LivePagerAdapter(LiveSkinManager liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public int getCount() {
        // Fixed at three: previous slide, current video, next slide.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity works because instantiateItem returns the page view itself as its key.
        return arg0 == arg1;
    }

    // Pages 0 and 2 are slide placeholders; page 1 holds the video container.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View loadView = null;
        if (OKLog.D) {
            OKLog.d("MMM", "instantiateItem " + position);
        }
        if (position == 0) {
            // Reusing the cached view relies on destroyItem having detached it, since adding a
            // view that still has a parent throws IllegalStateException.
            if (this.liveRoom.prevSlideView == null) {
                this.liveRoom.prevSlideView = (FrameLayout) LayoutInflater.from(this.liveRoom.activity).inflate(R.layout.activity_video_live_room_slide_view, null);
            }
            loadView = this.liveRoom.prevSlideView;
        } else if (position == 2) {
            if (this.liveRoom.nextSlideView == null) {
                this.liveRoom.nextSlideView = (FrameLayout) LayoutInflater.from(this.liveRoom.activity).inflate(R.layout.activity_video_live_room_slide_view, null);
            }
            loadView = this.liveRoom.nextSlideView;
        } else if (position == 1) {
            // Page 1 is inflated fresh each time, and its lookups overwrite the container fields.
            // initSkinView must run after them so it sees the new views.
            loadView = LayoutInflater.from(this.liveRoom.activity).inflate(R.layout.activity_video_live_room_video_container, null);
            this.liveRoom.videoContainer = (RelativeLayout) loadView.findViewById(R.id.videoContainer);
            this.liveRoom.titleFrame = (FrameLayout) loadView.findViewById(R.id.video_parent_layout);
            this.liveRoom.titleContainer = (RelativeLayout) loadView.findViewById(R.id.leplayer_newhand_layout);
            this.liveRoom.initSkinView();
        }
        container.addView(loadView);
        return loadView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views are removed only from a LiveVerticalViewPager container; any other container keeps
        // them.
        if (container instanceof LiveVerticalViewPager) {
            container.removeView((View) object);
        }
    }
}
