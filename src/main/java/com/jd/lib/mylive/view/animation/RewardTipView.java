/*
 * Shows a reward tip image at the bottom left of the given container for a few seconds. show()
 * plays a 500 ms grow, fade-in and rise. TipShowListener makes the view visible when that
 * animation starts and starts the 3 s TipCountdownTimer when it ends; the countdown's finish plays
 * a 400 ms shrink and drop. TipHideListener then hides the view, removes it from the container and
 * clears isShowing.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class RewardTipView {

    RelativeLayout container;
    SimpleDraweeView tipView;
    private Context context;
    /**
     * The tip is 53 by 60 dp, converted to pixels; half the height is the distance the tip rises
     * and falls.
     */
    private final int tipWidth = DPIUtil.dip2px(53.0f);
    private final int tipHeight = DPIUtil.dip2px(60.0f);
    TipCountdownTimer countdown;
    /**
     * True from show() until the hide animation ends or either animation is canceled; a show()
     * call during that time is ignored.
     */
    public boolean isShowing;

    public RewardTipView(Context context, RelativeLayout container) {
        this.context = context;
        this.container = container;
        tipView = new SimpleDraweeView(this.context);
        tipView.setBackgroundResource(R.drawable.leplayer_reward_tip);
        // Starts hidden; TipShowListener makes it visible only when the show animation begins, so
        // the first visible frame is already scaled down.
        tipView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tipWidth, tipHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.bottomMargin = DPIUtil.dip2px(58.0f);
        layoutParams.leftMargin = DPIUtil.dip2px(7.0f);
        // With a null container the view is never attached.
        if (null != container) {
            container.addView(tipView, layoutParams);
        }
    }

    /**
     * 显示赚钻提示
     */
    public final void show() {

        if (isShowing) {
            return;
        }

        isShowing = true;
        if (null != tipView) {
            // 由小变大并淡入显示
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(tipView, "scaleX", 0.2f, 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(tipView, "scaleY", 0.2f, 1.0f);
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(tipView, "alpha", 0f, 1.0f);

            // 从下方上移到原位
            ObjectAnimator animatorTrans = ObjectAnimator.ofFloat(tipView, "translationY", tipHeight / 2, 0);

            AnimatorSet aniset = new AnimatorSet();
            aniset.setDuration(500);
            aniset.setInterpolator(new AccelerateDecelerateInterpolator());
            aniset.playTogether(animatorX, animatorY, animatorAlpha, animatorTrans);
            aniset.addListener(new TipShowListener(this));
            aniset.start();
        }
    }

    /**
     * 显示3s，然后隐藏
     */
    final class TipCountdownTimer extends CountDownTimer {

        public TipCountdownTimer() {
            // The total and the tick interval are both 3000 ms, so only onFinish matters and
            // onTick does nothing.
            super(3000, 3000);
        }

        @Override
        public void onFinish() {
            if (tipView != null) {
                // 当前可见，设置为不可见,经过缩小，隐藏
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(tipView, "scaleX", 1.0f, 0.1f);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(tipView, "scaleY", 1.0f, 0.1f);

                // 实现一个从上面落到底部的效果
                ObjectAnimator animatorTrans = ObjectAnimator.ofFloat(tipView, "translationY", 0, tipHeight / 2);

                AnimatorSet aniset = new AnimatorSet();
                aniset.setDuration(400);
                aniset.setInterpolator(new AccelerateDecelerateInterpolator());
                aniset.playTogether(animatorX, animatorY, animatorTrans);
                aniset.addListener(new TipHideListener(RewardTipView.this));
                aniset.start();
            } else {
                isShowing = false;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

    }
}
