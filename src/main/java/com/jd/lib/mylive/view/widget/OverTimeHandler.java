package com.jd.lib.mylive.view.widget;

import android.os.Handler;
import android.os.Message;

import com.weltetia.corelib.utils.Log;

final class OverTimeHandler extends Handler {
  final VrVideoPlayer2 player;

  OverTimeHandler(VrVideoPlayer2 player) {
    super();
    this.player = player;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg != null && msg.what == player.msgOverTime) {
      // Any getTcpSpeed value under 1000, including -1 when there is no player, is reported as
      // error -1004.
      if (player.getTcpSpeed() < 1000) {

        player.playerStateListener.onError(-1004, 0);
      }
      if(Log.D){
        Log.d("MMM", "execute MSG_OVER_TIME");
      }
    }
  }
}
