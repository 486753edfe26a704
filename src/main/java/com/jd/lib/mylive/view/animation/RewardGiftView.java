/*
 * Shows gift banners one at a time from a pending list whose head is the gift on screen. Each
 * banner is inflated, filled with the gift name, the user's nickname and two images, placed off
 * screen to the left, and slid in. RewardGiftEnterListener then starts a GiftCountdownTimer. When
 * the timer finishes, the banner plays an exit animation, and RewardGiftExitListener removes it
 * and calls onGiftFinished. onGiftFinished clears animating, drops the head and shows the next
 * gift.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.RewardGiftEntity;
import com.jd.lib.mylive.view.widget.LiveSkinView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 打赏弹幕礼物展现
 */
public final class RewardGiftView {
    RelativeLayout rootLayout;
    /**
     * The banner is 239dp wide and 49dp tall; its width also sets both the off-screen offset and
     * the slide distance.
     */
    private final int maxWidth;
    private final int height;
    /**
     * 弹幕展现时间
     */
    GiftCountdownTimer countdownTimer;
    /**
     * true from showGift until onGiftFinished; while it is set, further showGift calls are
     * ignored.
     */
    private boolean animating;
    /**
     * The head entry is the gift currently displayed; it is removed only in onGiftFinished.
     */
    private ArrayList<RewardGiftEntity> pendingGifts;
    /**
     * 礼物展现
     */
    Context context;
    RelativeLayout parentLayout;
    TextView giftNameView;
    TextView userNameView;
    SimpleDraweeView userImageView;
    SimpleDraweeView giftImageView;
    LiveSkinView liveState;

    public RewardGiftView(Context context, RelativeLayout parentLayout, LiveSkinView liveState) {
        this.maxWidth = DPIUtil.dip2px(239);
        this.height = DPIUtil.dip2px(49);
        this.animating = false;
        this.pendingGifts = new ArrayList<RewardGiftEntity>();
        this.context = context;
        this.parentLayout = parentLayout;
        this.liveState = liveState;
    }

    private void showGift(RewardGiftEntity entity) {
        // Requests made while a banner is animating are dropped here, but the gift stays in
        // pendingGifts and is shown later by onGiftFinished.
        if (animating || parentLayout == null || entity == null) {
            return;
        }
        animating = true;
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_video_live_room_skin_reward_layout, null);
        giftNameView = (TextView) rootLayout.findViewById(R.id.leplayer_reward_anim_gift_name);
        userNameView = (TextView) rootLayout.findViewById(R.id.leplayer_reward_anim_user_name);
        userImageView = (SimpleDraweeView) rootLayout.findViewById(R.id.leplayer_reward_anim_user_img);
        giftImageView = (SimpleDraweeView) rootLayout.findViewById(R.id.leplayer_reward_anim_gift_img);

        parentLayout.addView(rootLayout);

        // The gift name is wrapped in HTML with two colours and rendered through Html.fromHtml.
        String nameHtml = "<font color='#FFFFFF'>送</font><font color='#FFFA7F'>" + entity.name + "</font>";
        giftNameView.setText(Html.fromHtml(nameHtml));
        userNameView.setText(entity.nickName);

        // 展示赠送礼物
        JDImageUtils.displayImage(entity.gif, giftImageView, new JDDisplayImageOptions()
                .showImageOnFail(R.drawable.leplayer_reward_gift_default)
                .showImageForEmptyUri(R.drawable.leplayer_reward_gift_default)
                .showImageOnLoading(R.drawable.leplayer_reward_gift_default));
        // 头像
        JDImageUtils.displayImage(entity.userImg, userImageView, new JDDisplayImageOptions()
                .showImageOnFail(R.drawable.leplayer_reward_user_default_img)
                .showImageForEmptyUri(R.drawable.leplayer_reward_user_default_img)
                .showImageOnLoading(R.drawable.leplayer_reward_user_default_img));

        // Layout mode 1 puts the banner 12dp below the anchor layout; other modes put it 87dp
        // above the recycler view. Both start one banner width to the left, off screen.
        if (liveState != null && liveState.layoutMode == 1) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(maxWidth, height);
            lp.leftMargin = -maxWidth;
            lp.topMargin = DPIUtil.dip2px(12);
            lp.addRule(RelativeLayout.BELOW, R.id.leplayer_anchor_layout);
            rootLayout.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(maxWidth, height);
            lp.leftMargin = -maxWidth;
            lp.bottomMargin = DPIUtil.dip2px(87);
            lp.addRule(RelativeLayout.ABOVE, R.id.leplayer_recycler_view);
            rootLayout.setLayoutParams(lp);
        }
        rootLayout.setVisibility(View.VISIBLE);

        if (entity != null && rootLayout != null) {
            ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(rootLayout, "scaleX", 0.5f, 1.0f);
            ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(rootLayout, "scaleY", 0.5f, 1.0f);
            ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(rootLayout, "alpha", 0.0f, 1.0f);
            // The slide ends at the banner width plus 10dp, which leaves the left edge 10dp inside
            // the parent, while the banner also grows from half size and fades in over 300 ms.
            ObjectAnimator translationXAnimation = ObjectAnimator.ofFloat(rootLayout, "translationX", rootLayout.getTranslationX(), maxWidth + DPIUtil.dip2px(10));
            AnimatorSet enterAnim = new AnimatorSet();
            enterAnim.setDuration(300L);
            enterAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            enterAnim.playTogether(scaleXAnimation, scaleYAnimation, alphaAnimation, translationXAnimation);
            enterAnim.addListener(new RewardGiftEnterListener(RewardGiftView.this, entity));
            enterAnim.start();
        } else {
            onGiftFinished();
        }
    }

    /**
     * 礼物消失
     */
    final void onGiftFinished() {
        // animating is cleared before the next showGift, or that call would return without showing
        // anything.
        animating = false;
        if (pendingGifts.size() > 0) {
            // Drops the gift that just finished. For example, [A, B] becomes [B], and B is shown
            // next.
            pendingGifts.remove(0);
        }
        if (pendingGifts.size() > 0) {
            showGift(pendingGifts.get(0));
        }
    }

    public final void addGift(RewardGiftEntity entity) {
        // After adding, the list is never empty. The head is shown, or the call is ignored if a
        // banner is already animating.
        pendingGifts.add(entity);
        if (pendingGifts.size() > 0) {
            showGift(pendingGifts.get(0));
        }
    }

    public final void cancelTimer() {
        if (countdownTimer != null) {
            // Stops the display countdown so onFinish, and therefore the exit animation, does not
            // run.
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    final class GiftCountdownTimer extends CountDownTimer {

        public GiftCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
        }

        @Override
        public final void onFinish() {
            // Without a banner or parent there is nothing to animate out, so the gift is finished
            // directly.
            if (rootLayout == null || parentLayout == null) {
                onGiftFinished();
                return;
            }
            if (rootLayout != null) {

                ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(rootLayout, "scaleX", 1.0f, 0.1f);
                ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(rootLayout, "scaleY", 1.0f, 0.1f);
                // Despite the variable's name, this animates translationX back to 0, so the banner
                // slides back to its off-screen start while shrinking to a tenth over 400 ms.
                ObjectAnimator translationYAnimation = ObjectAnimator.ofFloat(rootLayout, "translationX", rootLayout.getTranslationX(), 0);
                AnimatorSet enterAnim = new AnimatorSet();
                enterAnim.setDuration(400);
                enterAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                enterAnim.playTogether(scaleXAnimation, scaleYAnimation, translationYAnimation);
                enterAnim.addListener(new RewardGiftExitListener(RewardGiftView.this));
                enterAnim.start();
            } else {
                onGiftFinished();
            }
        }
    }
}
