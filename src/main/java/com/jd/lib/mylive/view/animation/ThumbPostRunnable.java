/*
 * Adds one thumb by mapping the random index that sendThumb stored in arg2 to a resource. The
 * Message is only a carrier and is never sent.
 */
package com.jd.lib.mylive.view.animation;

import android.os.Message;

final class ThumbPostRunnable implements Runnable{

	private final Message message;
	private final ThumbsUpView owner;
	
	ThumbPostRunnable(ThumbsUpView owner, Message msg){
		this.owner = owner;
		this.message = msg;
	}
	
	@Override
	public final void run() {
		owner.addThumbView(ThumbResources.getThumbResource(message.arg2));
	}

}
