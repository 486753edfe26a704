package com.jd.lib.mylive.view.animation;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.RewardGiftEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * Type "3" gifts: their full-screen animation is shown in the gift container one at a time, each for
 * its duration, in arrival order.
 */
public final class GiftQueueView {
    Context context;
    LinearLayout container;
    int layoutMode;
    SimpleDraweeView giftView;
    private final ArrayList<RewardGiftEntity> pendingGifts = new ArrayList<RewardGiftEntity>();
    private final Handler handler = new Handler();
    private final Runnable finishTask = new GiftFinishTask(this);

    public GiftQueueView(Context context, LinearLayout container, int layoutMode) {
        this.context = context;
        this.container = container;
        this.layoutMode = layoutMode;
    }

    public final void addGift(RewardGiftEntity entity) {
        if (entity == null) {
            return;
        }
        pendingGifts.add(entity);
        // A gift on screen keeps its place; the new one waits for it to finish.
        if (giftView == null) {
            showNext();
        }
    }

    private void showNext() {
        if (pendingGifts.isEmpty() || container == null) {
            return;
        }
        RewardGiftEntity entity = pendingGifts.remove(0);
        giftView = new SimpleDraweeView(context);
        giftView.setLayoutParams(createLayoutParams());
        container.addView(giftView);
        // The small gif stands in when the gift has no full-screen animation.
        String url = TextUtils.isEmpty(entity.fullScreenGif) ? entity.gif : entity.fullScreenGif;
        JDImageUtils.displayImage(url, giftView, new JDDisplayImageOptions()
                .showImageOnFail(R.drawable.leplayer_reward_gift_default)
                .showImageForEmptyUri(R.drawable.leplayer_reward_gift_default));
        // duration is in seconds; like RewardGiftView, 0, negatives and anything over 10 give 2.7 s.
        long duration = entity.duration > 0 && entity.duration <= 10 ? entity.duration * 1000L : 2700L;
        handler.postDelayed(finishTask, duration);
    }

    final void onGiftFinished() {
        if (giftView != null && container != null) {
            container.removeView(giftView);
        }
        giftView = null;
        showNext();
    }

    private LinearLayout.LayoutParams createLayoutParams() {
        // Layout mode 1 leaves less height above the comment list.
        int height = DPIUtil.dip2px(layoutMode == 1 ? 120 : 200);
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
    }

    public final void onLayoutModeChanged(int mode) {
        layoutMode = mode;
        if (giftView != null) {
            giftView.setLayoutParams(createLayoutParams());
        }
    }

    public final void release() {
        handler.removeCallbacksAndMessages(null);
        pendingGifts.clear();
        if (giftView != null && container != null) {
            container.removeView(giftView);
        }
        giftView = null;
    }

    static final class GiftFinishTask implements Runnable {
        final GiftQueueView owner;

        GiftFinishTask(GiftQueueView owner) {
            this.owner = owner;
        }

        @Override
        public final void run() {
            owner.onGiftFinished();
        }
    }
}
