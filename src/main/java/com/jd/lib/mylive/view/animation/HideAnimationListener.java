/*
 * Finishes the share button's exit animation: its end callback hides and detaches the entry's view
 * and clears isShowing, so ShareEntry.show can run again.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;
import android.view.View;

final class HideAnimationListener implements Animator.AnimatorListener{

	private ShareEntry share;
	
	HideAnimationListener(ShareEntry share){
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
		if (share.shareView != null) {
			share.shareView.setVisibility(View.GONE);
		}
		if (share.container != null) {
			share.container.removeView(share.shareView);
		}
		share.isShowing = false;
	}
	
	@Override
	public final void onAnimationCancel(Animator arg0) {
		// A cancelled exit only clears the flag and leaves the view attached.
		share.isShowing = false;
	}
};
