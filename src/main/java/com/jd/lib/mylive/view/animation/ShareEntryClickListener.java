/*
 * Forwards a click on the share button to the entry's ShareClickListener, which is read at click
 * time; the click is ignored while none is set.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

final class ShareEntryClickListener implements View.OnClickListener{

	private ShareEntry share;
	
	ShareEntryClickListener(ShareEntry share) {
		this.share = share;
	}
	
	@Override
	public final void onClick(View v) {
		if (share.shareClickListener != null) {
			share.shareClickListener.onShareClick();
		}
	}
};
