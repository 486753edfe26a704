/*
 * Shows queued recommended coupons one at a time as an animated card over the live room layout.
 * enqueue appends to the list shared through the CouponQueue singleton and calls show on its head;
 * show inflates the card, places it by layout mode, and animates it in when in portrait.
 * AutoDismissTimer then waits 3 seconds and animates the card out, and the hide listeners end in
 * showNext. The shared busy flag, set by show and cleared by showNext, keeps a second card off
 * screen in the meantime.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.LiveRecommendProductEntity;
import com.jd.lib.mylive.view.widget.LiveSkinView;
import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

public final class CouponOverlayController {
    private TextView denominationView;
    private TextView quotaView;
    private CouponQueue queue = CouponQueue.getInstance();
    RelativeLayout container;
    Context context;
    RelativeLayout couponView;
    /**
     * Started by show in landscape or by CouponShowAnimationListener in portrait; its onFinish
     * starts the hide.
     */
    AutoDismissTimer dismissTimer;
    Button triggerButton;
    LiveSkinView liveStatus;
    Observable observable;
    /**
     * May be null; then showNext notifies nobody and CouponClickListener ignores clicks.
     */
    CouponQueueListener listener;
    /**
     * The same list object as queue.coupons; index 0 is the coupon being shown or waiting to be
     * shown.
     */
    private ArrayList<LiveRecommendProductEntity> pendingCoupons;

    /**
     * Hides the coupon view once the countdown has finished.
     */
    final class AutoDismissTimer extends CountDownTimer {

        /**
         * 3000 ms in total with 1000 ms ticks that do nothing, so only onFinish, after 3 seconds,
         * has an effect.
         */
        public AutoDismissTimer(boolean landscape) {
            super(3000, 1000);
            this.landscape = landscape;
        }

        /**
         * True if landscape.
         */
        private boolean landscape;

        @Override
        public final void onFinish() {
            //hide animation
            if ((couponView == null) || (container == null)) {
                showNext();
                return;
            }

            if (landscape) {
                if (couponView != null) {
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(couponView, "scaleX",
                            1f, 0.1f);
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(couponView, "scaleY",
                            1f, 0.1f);
                    ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(couponView, "translationY",
                            couponView.getTranslationY(), DPIUtil.dip2px(48));
                    couponView.setPivotY(couponView.getHeight() / 2);
                    // The pivot sits at mid height and at 81/220 of the width; for a 348 px wide
                    // card, 348 * 81 / 220 truncates to 128 px.
                    couponView.setPivotX(couponView.getWidth() * 81 / 220);
                    AnimatorSet as = new AnimatorSet();
                    as.setDuration(400);
                    as.setInterpolator(new AccelerateDecelerateInterpolator());
                    as.playTogether(scaleXAnimator, scaleYAnimator, translationYAnimator);
                    as.addListener(new CouponHideAnimationListener(CouponOverlayController.this));
                    as.start();
                } else {
                    showNext();
                }
            } else {
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(couponView, "scaleX", 1f, 0.1f);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(couponView, "scaleY", 1f, 0.1f);
                float translationX = couponView.getTranslationX();
                float translationY = couponView.getTranslationY();
                // If dip2px gives 3 px per dp, a translationX of 393 (the end of the entrance
                // slide) on a 1080 px screen gives 393 + 1080 - 342 - 348/20, about 1114.
                float endX = translationX + DPIUtil.getDefaultDisplay().getWidth() - DPIUtil.dip2px(114) - DPIUtil.dip2px(116) / 20;
                // With the same scale and translationY 0, endY is 768 plus a tenth of 186, about
                // 786, so the card ends lower than it starts.
                float endY = translationY + DPIUtil.dip2px(256) + DPIUtil.dip2px(62) / 10;
                couponView.setPivotY(couponView.getHeight());
                couponView.setPivotX(0);
                float[] points = new float[2];
                // Move the coupon along a curve towards its target position
                Path p = new Path();
                p.moveTo(translationX, translationY);
                // The control point lies at the horizontal midpoint on the start row, so the path
                // leaves horizontally and bends down into the end point.
                p.quadTo((translationX + endX) / 2, translationY, endX, endY);
                final PathMeasure pathMeasure = new PathMeasure(p, false);
                // The animated value is a distance from 0 to the path length, which
                // PathUpdateListener turns into a translation.
                ValueAnimator pathAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
                pathAnimator.addUpdateListener(new PathUpdateListener(CouponOverlayController.this, pathMeasure, points));
                couponView.setPivotY(couponView.getHeight());
                couponView.setPivotX(0);
                final AnimatorSet as = new AnimatorSet();
                as.setDuration(400);
                as.setInterpolator(new LinearInterpolator());
                as.addListener(new CouponTranslateEndListener(CouponOverlayController.this));
                as.playTogether(scaleXAnimator, scaleYAnimator, pathAnimator);
                as.start();
            }
        }

        @Override
        public final void onTick(long millisUntilFinished) {
        }
    }

    public final void setListener(CouponQueueListener listener) {
        this.listener = listener;
    }

    /**
     * Binds pendingCoupons to the shared list, so every controller reads and edits the same
     * coupons.
     */
    public CouponOverlayController(final Context context, final RelativeLayout container, final Button triggerButton, final LiveSkinView liveStatus) {
        this.context = context;
        this.container = container;
        this.triggerButton = triggerButton;
        this.liveStatus = liveStatus;
        this.pendingCoupons = queue.coupons;
    }

    public final void show(final LiveRecommendProductEntity entity) {
        // While a card is on screen the call is dropped, but a coupon passed in by enqueue stays
        // in the list for showNext to hand on later.
        if ((queue.busy) || (container == null)) {
            return;
        }
        // layoutMode 1: landscape, 0: portrait
        if (liveStatus != null && liveStatus.popupSkuView != null && liveStatus.popupSkuView.isShowing
                && liveStatus.layoutMode == 1) {
            if (pendingCoupons != null) {
                pendingCoupons.clear();
            }
            return;
        }
        if (liveStatus != null && liveStatus.redPacketDialog != null && liveStatus.redPacketDialog.isShowing()
                && liveStatus.layoutMode == 0) {
            if (pendingCoupons != null) {
                pendingCoupons.clear();
            }
            return;
        }
        if (entity == null) {
            // A null coupon is skipped: showNext drops the list head and offers the next one.
            showNext();
            return;
        }
        // Set before any view work, so later show calls are refused until showNext runs.
        queue.busy = true;


        couponView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_video_live_room_skin_recommend_coupon, null);
        denominationView = (TextView) couponView.findViewById(R.id.leplayer_recommend_coupon_denomination);
        quotaView = (TextView) couponView.findViewById(R.id.leplayer_recommend_coupon_quota);
        denominationView.setText(entity.denomination);
        quotaView.setText(entity.quota);
        couponView.setOnClickListener(new CouponClickListener(CouponOverlayController.this, entity));
        container.addView(couponView);

        if (liveStatus != null && liveStatus.layoutMode == 1) {
            RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(DPIUtil.dip2px(116), DPIUtil.dip2px(68));
            l.rightMargin = DPIUtil.dip2px(26);
            l.bottomMargin = DPIUtil.dip2px(62);
            l.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            l.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            couponView.setLayoutParams(l);
            couponView.setBackgroundResource(R.drawable.leplayer_recommend_coupon_landscape_bg);
        } else {
            RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(DPIUtil.dip2px(116), DPIUtil.dip2px(62));
            // A negative left margin equal to the card width starts the card fully off the left
            // edge; the 131 dp entrance slide then leaves its left edge 15 dp inside.
            l.leftMargin = -DPIUtil.dip2px(116);
            l.bottomMargin = DPIUtil.dip2px(56);
            l.addRule(RelativeLayout.ABOVE, R.id.leplayer_recycler_view);
            couponView.setLayoutParams(l);
            couponView.setBackgroundResource(R.drawable.leplayer_recommend_coupon_bg);
        }
        couponView.setVisibility(View.VISIBLE);


        if (liveStatus != null && liveStatus.layoutMode == 1) {
            // Landscape has no entrance animation; the card appears at once and the 3 second
            // countdown starts now.
            dismissTimer = new AutoDismissTimer(true);
            dismissTimer.start();
        } else {
            if (couponView == null) {
                return;
            }
            // Portrait entrance: over 400 ms the card grows from half size, fades in and slides
            // right; CouponShowAnimationListener starts the countdown when it ends.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(couponView, "scaleX", 0.5f, 1f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(couponView, "scaleY", 0.5f, 1f);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(couponView, "alpha",
                    0f, 1f);
            ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(couponView, "translationX",
                    couponView.getTranslationX(), DPIUtil.dip2px(131));
            AnimatorSet as = new AnimatorSet();
            as.setDuration(400);
            as.setInterpolator(new AccelerateDecelerateInterpolator());
            as.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator, translationXAnimator);
            as.addListener(new CouponShowAnimationListener(CouponOverlayController.this));
            as.start();
        }
    }

    final void showNext() {
        queue.busy = false;
        if (pendingCoupons.size() > 0) {
            // Removes the coupon that was just shown or skipped; on an empty list only busy is
            // cleared.
            pendingCoupons.remove(0);
        }
        if ((pendingCoupons.size() > 0) && (listener != null)) {
            // For example, with [A, B] and A finished, the list becomes [B] and the listener
            // receives B; showNext does not call show itself.
            listener.onNextCoupon(pendingCoupons.get(0));
        }
    }

    public final void enqueue(LiveRecommendProductEntity entity) {
        // Appends at the tail, then tries to show the head, which may be an older coupon: with A
        // on screen, enqueue(B) gives [A, B] and show(A) is refused by busy.
        pendingCoupons.add(entity);
        if (pendingCoupons.size() > 0) {
            show(pendingCoupons.get(0));
        }
    }

    /**
     * Receives the events of the coupon queue.
     */
    public interface CouponQueueListener {

        /**
         * Called when the shown coupon is clicked.
         */
        void onQueueEmpty();

        /**
         * Called with the next coupon waiting in the queue.
         *
         * @param entity the entity
         */
        void onNextCoupon(LiveRecommendProductEntity entity);
    }
}
