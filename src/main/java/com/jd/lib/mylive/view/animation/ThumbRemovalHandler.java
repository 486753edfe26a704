/*
 * Releases a finished thumb. ThumbAnimationListener sends the thumb's start timestamp, and this
 * handler finds the container child tagged with that timestamp, marks it free in the pool and
 * detaches it.
 */
package com.jd.lib.mylive.view.animation;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ThumbRemovalHandler extends Handler{

	private final ThumbsUpView owner;
	
	ThumbRemovalHandler(ThumbsUpView owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		for (int i = 0; i < owner.container.getChildCount(); ++i) {
			ImageView view = null;
			try {
				// Children that are not ImageViews fail this cast and are skipped.
				view = (ImageView) owner.container.getChildAt(i);
			} catch (Exception e) {
			}
			if (view != null) {
				if (((ThumbsUpView.ThumbInfo) view.getTag()).timestamp == (Long) msg.obj){
					//占用标志设置为false
					((ThumbsUpView.ThumbInfo) view.getTag()).occupied = false;
					owner.container.removeView(view);
				}
			}
		}
	}

}
