/*
 * Abstract base for video player skins, declaring data source, view, network speed, buffering,
 * state listener, release and VOD skin operations for subclasses. The locked and fullscreen
 * setters default to doing nothing.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.mylive.help.DropFrameReporter;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;

public abstract class PlayerSkin {
	public abstract void setDataSource(String url);

	public void setLocked(boolean locked) {
	}

	public void setFullscreen(boolean isFullscreen) {
	}	

	public abstract View getPlayerView();

	/**
	 * Each of the four stop hooks only stops the shared DropFrameReporter; an override loses that
	 * unless it calls super.
	 */
	public void stopPlayer() {
		DropFrameReporter.getInstance().stop();
	}

	public void stopPlayerOnPause() {
		DropFrameReporter.getInstance().stop();
	}

	public void stopPlayerOnDestroy() {
		DropFrameReporter.getInstance().stop();
	}

	public void stopPlayerOnError() {
		DropFrameReporter.getInstance().stop();
	}

	public abstract long getTcpSpeed();

	public abstract void setPlayerStateListener(
			IPlayerControl.OnPlayerStateListener listener);

	public abstract void onBufferState(int state);

	public abstract void release();
	
	public abstract VodVideoSkin getVodSkin();
}
