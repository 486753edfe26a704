/*
 * After the share button's entrance ends, starts the five-second timer that later triggers its
 * exit. A cancelled entrance just clears isShowing and starts no timer.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;

final class ShowAnimationListener implements Animator.AnimatorListener {

	private ShareEntry share;
	
	ShowAnimationListener(ShareEntry share) {
		this.share = share;
	}
	
	@Override
	public final void onAnimationStart(Animator arg0) {

	}
	
	@Override
	public final void onAnimationRepeat(Animator arg0) {
		
	}
	
	@Override
	public final void onAnimationEnd(Animator arg0) {
		// The timer is stored on the entry so that cancelTimer can stop it.
		share.timer = share.new ShareCountDownTimer();
		share.timer.start();
	}
	
	@Override
	public final void onAnimationCancel(Animator arg0) {
		share.isShowing = false;
	}
};
