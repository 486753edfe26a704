/*
 * Builds one hidden price bubble per explained product, placed along a progress bar at the point
 * where its explanation starts, and decides which bubble is shown as playback moves. Bubbles are
 * keyed by start time in layoutByTime and linked back to their entity in entityByLayout.
 * onProgress updates currentTime and previousTime and posts runnables that show or hide bubbles
 * without animation. scheduleShow and showFirstBubble set pendingTime and post animated shows,
 * after which ExplainShowListener starts a five second ExplainHideTimer whose fade ends in
 * resetBubble. All view work is posted to one Handler, and release empties the maps so later calls
 * return early.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.ExplainSkuEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;

/**
 * 直播间进度条起始点的讲解商品气泡卡
 */
public final class ExplainBubbleManager {
    Context context;
    ArrayList<ExplainSkuEntity> entities;
    private RelativeLayout container;
    /**
     * Receives every show and hide runnable; release and cancelPendingShow clear its whole queue.
     */
    private Handler handler;
    /**
     * Keyed by explanation start time; with duplicate start times the later bubble replaces the
     * earlier one here, while the earlier view stays in the container.
     */
    Map<Long, RelativeLayout> layoutByTime;
    /**
     * Lets ExplainShowListener find the entity to open when a shown bubble is clicked.
     */
    Map<RelativeLayout, ExplainSkuEntity> entityByLayout;
    private long videoDuration;
    private int width;
    /**
     * Key of the bubble being animated in by scheduleShow or showFirstBubble, or -1 when there is
     * none; resetBubble clears it after the bubble hides.
     */
    long pendingTime;
    /**
     * Key that onProgress held before its latest change, used to hide the old bubble; -1 when
     * there is none.
     */
    long previousTime;
    long currentTime;
    /**
     * Latest hide countdown started by ExplainShowListener; release and ResetRunnable cancel only
     * this last one.
     */
    ExplainHideTimer dismissTimer;
    /**
     * Joined into the click report that ExplainClickListener sends.
     */
    String pageId;

    public ExplainBubbleManager(Context context, ArrayList<ExplainSkuEntity> entities, RelativeLayout container, long videoDuration, int width) {
        layoutByTime = new LinkedHashMap<>();
        entityByLayout = new LinkedHashMap<>();
        handler = new Handler();
        // In all three fields, -1 means no key; the runnables test for > -1 before looking up a
        // bubble.
        previousTime = -1;
        currentTime = -1;
        pendingTime = -1;
        this.context = context;
        this.entities = entities;
        this.container = container;
        this.videoDuration = videoDuration;
        this.width = width;
        initBubbles();
    }

    private void initBubbles() {
        if (entities != null && entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                ExplainSkuEntity entity = entities.get(i);
                // Start times are multiplied by 1000 to match videoDuration's unit; a bubble past
                // the end of the video is never created, so it has no key.
                if (entity.explainStartTime * 1000 > videoDuration) {
                    continue;
                }
                // Inflated without a parent so the root can be added with its own params below;
                // only the inner bubbleLayout is tracked and toggled.
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_video_live_room_skin_explain_sku_layout, null);
                RelativeLayout bubbleLayout = layout.findViewById(R.id.leplayer_explain_item_layout);
                SimpleDraweeView imageView = layout.findViewById(R.id.leplayer_explain_item_img);
                TextView liveTag = layout.findViewById(R.id.leplayer_explain_item_tag);
                TextView priceView = layout.findViewById(R.id.leplayer_explain_item_price);
                JDImageUtils.displayImage(entities.get(i).img, imageView);
                priceView.setText(LiveUtils.formatPrice(context, entity.price));
                if (entity.liveOnly == 1) {
                    liveTag.setVisibility(View.VISIBLE);
                }
                // Each slot is 60dp wide and as tall as the container, offset from the left edge
                // by the start time's share of width.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.dip2px(60), RelativeLayout.LayoutParams.MATCH_PARENT);
                params.leftMargin = computeLeftMargin(entity.explainStartTime);
                // Starts hidden; the show runnables make it visible.
                bubbleLayout.setVisibility(View.GONE);
                container.addView(layout, params);
                layoutByTime.put(entity.explainStartTime, bubbleLayout);
                entityByLayout.put(bubbleLayout, entity);
            }
        }
    }

    /**
     * Scales a start time to a pixel offset: width 600, start 30 and videoDuration 120000 give 600
     * * 30000 / 120000 = 150.
     */
    private int computeLeftMargin(long explainStartTime) {
        return (int) (width * explainStartTime * 1000f / videoDuration);
    }

    public final void onProgress(int progress) {
        if (layoutByTime == null) {
            return;
        }
        // Converts progress into the keys' time unit: videoDuration 120000 and progress 500 give
        // 120000 / 1000000 * 500 = 60.
        long currentTime = (long) (videoDuration / 1000f / 1000f * progress);
        if (Log.D) {
            Log.d("MMM", "========== progress : " + progress + " | time : " + currentTime);
        }
        boolean findPendingBubble = false;
        // The entry set is copied into a list so it can be walked backwards from the last inserted
        // key; the first key strictly below the time wins, which is the latest passed bubble when
        // keys were inserted in ascending order.
        ListIterator<Map.Entry<Long, RelativeLayout>> iterator = new ArrayList<>(layoutByTime.entrySet()).listIterator(layoutByTime.size());
        for (; iterator.hasPrevious(); ) {
            Map.Entry<Long, RelativeLayout> entry = iterator.previous();
            if (currentTime > entry.getKey()) {
                findPendingBubble = true;
                // Only a change of key moves the old key into previousTime, so repeated progress
                // on the same key leaves previousTime as it was.
                if (this.currentTime != entry.getKey()) {
                    previousTime = this.currentTime;
                    this.currentTime = entry.getKey();
                }
                break;
            }
        }

        // Both runnables are posted on every call; the show is queued first, so the new bubble
        // appears before the old one is hidden.
        if (findPendingBubble) {
            if (container != null) {
                handler.post(new ShowBubbleRunnable(this));
            }
            if (container != null) {
                handler.post(new HidePreviousRunnable(this));
            }
        } else {
            // Playback is before every key, so the current bubble is hidden.
            if (container != null) {
                handler.post(new HideCurrentRunnable(this));
            }
            return;
        }
    }

    /**
     * time is in videoDuration's unit and matches a key when it lies within 1000 of key * 1000, so
     * key 30 matches times 29000 through 31000. A key that is already pending is skipped; the
     * first other match becomes pendingTime, and its animated show runs 800 ms later.
     */
    public final void scheduleShow(long time) {
        if (layoutByTime == null) {
            return;
        }
        for (Map.Entry<Long, RelativeLayout> entry : layoutByTime.entrySet()) {
            if (Math.abs(entry.getKey() * 1000 - time) <= 1000) {
                if (pendingTime == entry.getKey()) {
                    continue;
                }
                pendingTime = entry.getKey();
                handler.postDelayed(new ShowCurrentRunnable(this), 800);
                break;
            }
        }

    }

    /**
     * Hides the bubble that onProgress last showed and forgets both keys, so the next onProgress
     * treats whatever key it finds as new.
     */
    public final void onSeekTo() {
        if (currentTime > -1 && layoutByTime != null) {
            if (Log.D) {
                Log.d("MMM", "onSeekTo GONE");
            }
            layoutByTime.get(currentTime).setVisibility(View.GONE);
        }
        currentTime = -1;
        previousTime = -1;
    }

    /**
     * Drops every queued runnable, not only the delayed show, then queues ResetRunnable to hide
     * the pending bubble and stop its timer.
     */
    public final void cancelPendingShow() {
        if (pendingTime > -1) {
            handler.removeCallbacksAndMessages(null);
            handler.post(new ResetRunnable(this));
        }
    }

    /**
     * Needs at least one created bubble and one entity; the animated show of the first entity then
     * runs on the handler.
     */
    public final void showFirstBubble() {
        if (Log.D) {
            Log.d("MMM", "showFirstBubble");
        }
        if (layoutByTime == null ||
                layoutByTime.size() <= 0 || entities == null || entities.size() <= 0) {
            return;
        }
        handler.post(new ShowFirstRunnable(this));
    }

    /**
     * Clears queued work and nulls both maps; onProgress, scheduleShow, onSeekTo, showFirstBubble
     * and setWidth check layoutByTime and return once it is null.
     */
    public final void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (layoutByTime != null) {
            layoutByTime.clear();
            layoutByTime = null;
        }
        if (entityByLayout != null) {
            entityByLayout.clear();
            entityByLayout = null;
        }
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
    }

    /**
     * Recomputes each tracked bubble's left margin for a new bar width; the margin sits on the
     * inflated root, which is the bubble's parent.
     */
    public final void setWidth(int width) {
        if (layoutByTime == null) {
            return;
        }
        this.width = width;
        for (Map.Entry<Long, RelativeLayout> entry : layoutByTime.entrySet()) {
            RelativeLayout parent = (RelativeLayout) entry.getValue().getParent();
            if (parent != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                layoutParams.leftMargin = computeLeftMargin(entry.getKey());
                parent.setLayoutParams(layoutParams);
            }

        }
    }

    public final void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Waits five seconds after a bubble's show animation ends, then shrinks the bubble to a tenth
     * of its size and fades it out over 400 ms; ExplainHideListener resets it when that animation
     * ends.
     */
    final class ExplainHideTimer extends CountDownTimer {
        RelativeLayout bubble;

        public ExplainHideTimer(RelativeLayout bubble) {
            super(5 * 1000L, 5 * 1000L);
            this.bubble = bubble;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (bubble != null) {
                if (bubble != null) {
                    ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(bubble, "scaleX", 1f, 0.1f);
                    ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(bubble, "scaleY", 1f, 0.1f);
                    ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(bubble, "alpha", 1f, 0f);
                    AnimatorSet scaleSet = new AnimatorSet();
                    scaleSet.setDuration(400);
                    scaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    scaleSet.playTogether(scaleXAnim, scaleYAnim, translateXAnim);
                    scaleSet.addListener(new ExplainHideListener(ExplainBubbleManager.this, bubble));
                    scaleSet.start();
                } else {
                    resetBubble(bubble);
                }
                if (Log.D) {
                    Log.d("MMM", "cancel onClick");
                }
                // The click handler is removed as the hide begins, so a fading bubble no longer
                // opens the product.
                bubble.setOnClickListener(null);
                if (bubble != null) {
                    bubble.setOnClickListener(null);
                }
            } else {
                resetBubble(bubble);
            }
        }
    }

    /**
     * Restores the bubble to hidden at full scale and alpha so the next show animation starts from
     * a known state, and clears pendingTime so scheduleShow can schedule that key again.
     */
    void resetBubble(RelativeLayout layout) {
        layout.setVisibility(View.GONE);
        layout.setScaleX(1);
        layout.setScaleY(1);
        layout.setAlpha(1);
        pendingTime = -1;
    }
}
