/*
 * Receives native renderer callbacks and forwards back, add-to-cart and close-model events to the
 * main-thread handler as messages, while model bytes are looked up at once in the view's current
 * map.
 */
package com.jd.vrplayer;

import android.os.Message;

class ModelCallBackBridge implements IVRModelCallBack {

    final GvrVideoView videoView;

    ModelCallBackBridge(GvrVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBack() {
        videoView.mHandler.sendEmptyMessage(PlayerEventHandler.MSG_BACK);
    }

    @Override
    public void onAddToCart(String msg) {
        // Message.obtain reuses a pooled message; the text travels in obj for the handler to read.
        Message message = Message.obtain();
        message.what = PlayerEventHandler.MSG_ADD_CART;
        message.obj = msg;
        videoView.mHandler.sendMessage(message);
    }

    @Override
    public void onCloseModel(String msg) {
        Message message = Message.obtain();
        message.what = PlayerEventHandler.MSG_CLOSE_MODEL;
        message.obj = msg;
        videoView.mHandler.sendMessage(message);
    }

    @Override
    public byte[] getModelDataByName(String modelName) {
        // Returns null for an unknown name, and before any ModelLoadTask publishes a map, since
        // the initial map is empty.
        return videoView.mModelDataMap.get(modelName);
    }
}
