/*
 * Shows a share button that slides in from the left edge of a RelativeLayout, stays for five
 * seconds and then shrinks away. show builds a fresh view and plays a 400 ms entrance.
 * ShowAnimationListener then starts ShareCountDownTimer, whose finish plays the exit, and
 * HideAnimationListener detaches the view. isShowing is true from show until that exit ends or an
 * animation is cancelled, and show does nothing while it is set. Clicks reach ShareClickListener
 * through ShareEntryClickListener.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.widget.LiveSkinView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class ShareEntry {

	public interface ShareClickListener {
		public void onShareClick();
	}

	private Context context;
	private LiveSkinView anchor;
	RelativeLayout container;

	/**
	 * Started only by ShowAnimationListener after the entrance. Once cancelTimer stops it, the
	 * button is never shrunk or removed, isShowing stays true and show keeps returning early.
	 */
	ShareCountDownTimer timer;

	SimpleDraweeView shareView;
	/**
	 * Set by show and cleared only by the hide and cancel listeners or a finish with no view, so
	 * repeated show calls cannot stack buttons.
	 */
	boolean isShowing;

	ShareClickListener shareClickListener;

	public ShareEntry(Context context, RelativeLayout container, LiveSkinView anchor) {
		this.context = context;
		this.container = container;
		this.anchor = anchor;
	}

	public final void show() {
		if (isShowing || container == null) {
			return;
		}

		// not shown while the lucky draw is showing in layout mode 0
		if(anchor != null) {
			if (anchor.luckyDrawView != null) {
				if (anchor.luckyDrawView.isShowing() && anchor.layoutMode == 0) {
					return;
				}
			}
		}

		isShowing = true;

		// A new view is created on every show call that passes the guards.
		shareView = new SimpleDraweeView(context);
		shareView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.dip2px(95), DPIUtil.dip2px(35));
		// The button starts 96 dp left of the container's edge, one dp more than its 95 dp width,
		// so it begins outside the container. The slide to a translationX of 113 dp below leaves
		// its left edge 17 dp inside.
		params.leftMargin = -DPIUtil.dip2px(96);
		params.bottomMargin = DPIUtil.dip2px(61);
		params.addRule(RelativeLayout.ABOVE, R.id.leplayer_recycler_view);

		JDImageUtils.displayImage("res:///"+ R.drawable.leplayer_room_share_img, shareView);

		shareView.setOnClickListener(new ShareEntryClickListener(this));

		container.addView(shareView, params);
		shareView.setVisibility(View.VISIBLE);

		if (shareView != null) {
			ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(shareView, "scaleX", 0.5f, 1.0f);
			ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(shareView, "scaleY", 0.5f, 1.0f);
			ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(shareView, "alpha", 0.0f, 1.0f);
			ObjectAnimator transAnimator = ObjectAnimator.ofFloat(shareView, "translationX", shareView.getTranslationX(), DPIUtil.dip2px(113));

			AnimatorSet mAnimatorSet = new AnimatorSet();
			mAnimatorSet.setDuration(400);
			mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
			mAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator, transAnimator);
			mAnimatorSet.addListener(new ShowAnimationListener(this));
			mAnimatorSet.start();
		}
	}

	public final boolean isShowing() {
		return this.isShowing;
	}

	public final void setShareClickListener(ShareClickListener shareClickListener) {
		this.shareClickListener = shareClickListener;
	}

	public final void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Only hides the view. isShowing and the timer are untouched, so the timer still runs the exit
	 * animation and the removal later.
	 */
	public final void hide() {
		if (shareView != null) {
			shareView.setVisibility(View.GONE);
		}
	}

	final class ShareCountDownTimer extends CountDownTimer {

		public ShareCountDownTimer() {
			// The countdown and the interval are both 5000 ms, so only onFinish matters: it fires
			// 5 s after ShowAnimationListener starts the timer.
			super(5000L, 5000L);
		}

		@Override
		public final void onFinish() {
			if(shareView != null){

				ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(shareView, "scaleX", 1.0f,0.1f);
				ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(shareView, "scaleY", 1.0f,0.1f);
				ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(shareView, "alpha", 1.0f, 0f);

				AnimatorSet mAnimatorSet = new AnimatorSet();
				mAnimatorSet.setDuration(400);
				mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
				mAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
				mAnimatorSet.addListener(new HideAnimationListener(ShareEntry.this));
				mAnimatorSet.start();

			}else {
				isShowing = false;
			}
		}

		@Override
		public final void onTick(long millisUntilFinished) {

		}

	}

}
