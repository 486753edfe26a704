/*
 * Shows one product popup at a time at the container's bottom right, with an image, a price and an
 * optional live-only tag. show inflates a new view, animates it in and sets isShowing.
 * PopupShowListener then starts DismissTimer, whose exit animation ends in PopupHideListener
 * removing the view and clearing isShowing. Taps go through PopupClickListener to the
 * SkuClickListener set by setListener.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.PopupSkuEntity;
import com.jd.lib.mylive.view.widget.LiveSkinView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

/**
 * 直播间商品气泡弹窗
 */
public final class PopupSkuBubble {
    private Context context;
    /**
     * The popup is 85 by 92 dp; height also sets the vertical travel of both animations.
     */
    private final int width = DPIUtil.dip2px(85);
    private final int height = DPIUtil.dip2px(92);
    RelativeLayout container;
    RelativeLayout bubbleView;
    private SimpleDraweeView imageView;
    private TextView priceView;
    private TextView tagView;
    /**
     * True from the start of show until the exit animation ends or an animation is cancelled;
     * while it is true, show returns at once.
     */
    public boolean isShowing;
    SkuClickListener listener;
    /**
     * Set by PopupShowListener after the entry animation; cancelTimer stops it.
     */
    DismissTimer timer;
    /**
     * Optional; only the three-argument constructor sets it, which enables the lucky-draw check in
     * show.
     */
    private LiveSkinView holder;

    public PopupSkuBubble(Context context, RelativeLayout container) {
        this.context = context;
        this.container = container;
    }

    public PopupSkuBubble(Context context, RelativeLayout container, LiveSkinView holder) {
        this.context = context;
        this.container = container;
        this.holder = holder;
    }

    public final void show(PopupSkuEntity entity, int marginRight) {
        // Skips when a popup is already up, when there is no entity or container, or when the
        // holder's lucky draw is showing while layoutMode is 1.
        if (isShowing
                || entity == null
                || container == null
                || (holder != null && holder.luckyDrawView != null &&
                holder.luckyDrawView.isShowing() && holder.layoutMode == 1)
                ) {
            return;
        }
        // Set before any view work, so a second call during inflation or animation is refused.
        isShowing = true;
        bubbleView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_video_live_room_skin_bubble_product, null);
        imageView = bubbleView.findViewById(R.id.leplayer_bubble_item_img);
        priceView = bubbleView.findViewById(R.id.leplayer_bubble_item_price);
        tagView = bubbleView.findViewById(R.id.tv_live_privilege);
        // liveOnly is a string here, and only "1" shows the tag.
        if ("1".equals(entity.liveOnly)) {
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }
        JDImageUtils.displayImage(entity.img, imageView);
        priceView.setText(LiveUtils.formatPrice(context, entity.price));
        FontsUtil.changeTextFont(priceView);
        bubbleView.setOnClickListener(new PopupClickListener(this, entity));
        // Added first, then laid out with params pinned to the bottom right, using marginRight
        // from the caller and sitting 73 dp above the bottom.
        container.addView(bubbleView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.rightMargin = marginRight;
        params.bottomMargin = DPIUtil.dip2px(73);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bubbleView.setLayoutParams(params);
        bubbleView.setVisibility(View.VISIBLE);
        if (bubbleView != null) {
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(bubbleView, "scaleX", 0.5f, 1f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(bubbleView, "scaleY", 0.5f, 1f);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(bubbleView, "alpha", 0f, 1f);
            // Rises from half its height below its place: with height 92 dp it starts 46 dp lower
            // and ends in place, while scaling up from half size and fading in over 600 ms.
            ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(bubbleView, "translationY", height / 2, 0f);
            AnimatorSet scaleSet = new AnimatorSet();
            scaleSet.setDuration(600);
            scaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim, translateYAnim);
            scaleSet.addListener(new PopupShowListener(this));
            scaleSet.start();
        }
    }

    public final void setListener(SkuClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stops only the pending dismissal; the view stays where it is and isShowing is unchanged.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Receives the sku and promotion id of a tapped popup.
     */
    public interface SkuClickListener {
        void onSkuSelected(String sku, String promotionId);
    }

    /**
     * Five second countdown whose onFinish plays the exit animation.
     */
    final class DismissTimer extends CountDownTimer {

        public DismissTimer() {
            super(5 * 1000L, 5 * 1000L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (bubbleView != null && container != null) {
                if (bubbleView != null) {
                    ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(bubbleView, "scaleX", 1f, 0.1f);
                    ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(bubbleView, "scaleY", 1f, 0.1f);
                    // Moves down to half the height plus 17 dp below its resting spot while
                    // shrinking to a tenth of its size over 400 ms; PopupHideListener then removes
                    // it.
                    ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(bubbleView, "translationY", bubbleView.getTranslationY(), height / 2 + DPIUtil.dip2px(17));
                    // The pivot is placed at the centre from the measured size, so the shrink is
                    // centred on the view.
                    bubbleView.setPivotY(bubbleView.getHeight() / 2);
                    bubbleView.setPivotX(bubbleView.getWidth() / 2);
                    AnimatorSet scaleSet = new AnimatorSet();
                    scaleSet.setDuration(400);
                    scaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    scaleSet.playTogether(scaleXAnim, scaleYAnim, translateYAnim);
                    scaleSet.addListener(new PopupHideListener(PopupSkuBubble.this));
                    scaleSet.start();
                } else {
                    isShowing = false;
                }
            } else {
                // With no view or container there is nothing to animate, so only the flag is
                // cleared and show can run again.
                isShowing = false;
            }
        }
    }
}
