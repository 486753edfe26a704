/*
 * Relays events from the VR player back to the owning VrVideoPlayer2 and shares that player's
 * package-private state, such as its options, URL, decoder flag and timeout handler. When the view
 * reports ready, it starts playback and begins timing how long prepare takes. During buffering it
 * arms or cancels the timeout through the player's OverTimeHandler, and on one decoder error it
 * retries with software decoding. onPrepared, onCompletion, onInfo and onError call
 * playerStateListener without a null check, so a listener must be set before those events arrive.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.help.DropFrameReporter;
import com.jd.lib.mylive.help.PlayerOptionsBuilder;
import com.jd.vrplayer.IVideoPlayerListener;
import com.weltetia.corelib.utils.Log;

import tv.danmaku.ijk.media.example.widget.media.ListenDropFramesHelper;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频播放处理报错等事件
 */
final class PlayerListener implements IVideoPlayerListener {


  final VrVideoPlayer2 player;
  /**
   * Start time of the latest startPlay in milliseconds, or -1 when no prepare is being timed;
   * onPrepared consumes it, so only the first prepare after a ready is measured.
   */
  private long startTimeMillis;
  PlayerListener(VrVideoPlayer2 player) {
    this.player = player;
    startTimeMillis = -1;
  }


  @Override
  public void onReadied() {
    if(Log.D) {
      Log.d("MMM", "onReadied");
    }
    if(player.playerStateListener != null){
      player.playerStateListener.onCreatePlayer();
    }
	// Options are rebuilt for this media before each start and kept on the player, so onError can
	// later change the decoder setting on the same object.
	player.playerOptions = PlayerOptionsBuilder.buildPlayerOptions(true, player.mediaId);
	startTimeMillis = System.currentTimeMillis();
    player.playerControl.startPlay(player.playerOptions, player.videoUrl);
    player.videoView.recenterHeadTracker();
    // Stereo content uses format (3, 2) and mono uses (2, 1); stereo rendering is then switched
    // off until setFullscreen enables it.
    if(player.stereoMode) {
      player.videoView.switchFormat(3, 2);
    } else {
      player.videoView.switchFormat(2, 1);
    }
    player.videoView.setStereoModeEnabled(false);
    player.reportCreatePlayer();
  }

  @Override
  public void onPrepared() {
	// costTime stays -1 when prepare arrives without a recorded start, such as a second prepare; a
	// start at 1000 and a prepare at 1450 give 450.
	long costTime = -1;
	if(startTimeMillis > 0){
	  costTime = System.currentTimeMillis() - startTimeMillis;
	  startTimeMillis = -1;
	}
    if(Log.D) {
      Log.d("MMM", "onPrepared vr " + costTime);
    }
    player.playerStateListener.onPrepared(costTime);

    player.reportPrepared(costTime, -1);
  }

  @Override
  public void onCompletion() {
    if(Log.D) {
      Log.d("MMM", "onCompletion");
    }
    player.playerStateListener.onCompletion();

    player.reportCompletion();
  }

  @Override
  public boolean onInfo(int what, int extra) {
    if(Log.D) {
      Log.d("MMM", "info " + what + " " + extra);
    }

    // Buffering start posts the timeout message overTimeMillis (15 s) later, and buffering end or
    // the first rendered frame removes it, so the timeout only runs when neither arrives within
    // that delay.
    if (what == IjkMediaPlayer.MEDIA_INFO_BUFFERING_START) {
      //缓冲开始后15秒检查是否超时
      if (player.overTimeHandler == null) {
        player.overTimeHandler = new OverTimeHandler(player);
      }
      player.overTimeHandler.sendEmptyMessageDelayed(player.msgOverTime, player.overTimeMillis);
      if (Log.D) {
        Log.d("MMM", "send MSG_OVER_TIME");
      }
    } else if (what == IjkMediaPlayer.MEDIA_INFO_BUFFERING_END ||
        what == IjkMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
      player.cancelOverTimeCheck();
    } 

    // 10303 triggers a dropped-frame report read from the ijk player; without one, it returns to
    // the listener at once and skips reportInfo.
    if (what == 10303) {
      IjkMediaPlayer ijkPlayer = player.getIjkPlayer();
      if (ijkPlayer == null) {
        return player.playerStateListener.onInfo(what, extra);
      }
      ListenDropFramesHelper.DropFramesEntity dropFrames = ListenDropFramesHelper.getDropFramesDataFromPlayer(ijkPlayer);
      if (dropFrames != null) {
        DropFrameReporter.getInstance().reportDroppedFrames(
            dropFrames.audioDuration, dropFrames.videoDuration,
            dropFrames.audioDroppedDuration, dropFrames.videoDroppedDuration
        );
      }
    }


    player.reportInfo(player.getIjkPlayer(), what, extra);

    return player.playerStateListener.onInfo(what, extra);
  }

  @Override
  public boolean onError(int what, int extra) {
    if(Log.D) {
      Log.d("MMM", "onError " + what + " " + extra);
    }

    // On -1009 with hardware decoding on, decoding switches to software and playback restarts with
    // the same options; the error is consumed and not reported, and because the flag is now false,
    // a later -1009 goes through normal reporting.
    if(player.useMediaCodec && extra == -1009){
      if(player.playerOptions != null && player.videoUrl != null){
        player.useMediaCodec = false;
        player.playerOptions.setUsingMediaCodec(player.useMediaCodec);
        player.playerControl.setOptions(player.playerOptions);
        player.playerControl.startPlay();
        return true;
      }
    }

    player.reportError(what, extra);

    return player.playerStateListener.onError(what, extra);
  }

  @Override
  public void onBack() {
  }

  @Override
  public void onAddToCart(String id) {

  }

  @Override
  public void onCloseModel(String tag) {

  }
}
