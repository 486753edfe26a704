/*
 * Closes the owner's dialog, opens the url from the owner's context, sets the owner's loading flag
 * and then posts the jump-off event.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

import com.jd.lib.mylive.help.LiveUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.CommonBridge;

final class JumpClickListener implements View.OnClickListener{

	final PhoneBindHelper owner;
	final String url;
	
	JumpClickListener(PhoneBindHelper owner, String url){
		this.owner = owner;
		this.url = url;
	}
	
	@Override
	public final void onClick(View v) {
		owner.dialog.cancel();
		// The owner's context must be a BaseActivity or this cast throws.
		CommonBridge.goToMWithUrl((BaseActivity) owner.context, url);
		owner.loading = true;
		LiveUtils.postJumpOffEvent();
	}
}
