/*
 * Plays a VR video in a GvrVideoView and keeps a VodVideoSkin control overlay in step with it.
 * VrPlayerListener receives engine callbacks and calls notifyPlayerEvent, which turns event codes
 * into skin changes, seeks to a saved position and starts or stops a one-second PeriodicTimer. The
 * static updateProgress, called with the play position, loads a product model from VrModelManager
 * while in VR mode and closes it when the position leaves the model's time range. addToCart
 * handles the model view's cart button. State such as vrModelIndex, modelLoaded, lastPosition and
 * hardwareDecode is shared with the listener through package-private fields.
 */
package com.jd.lib.mylive.view.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.vr.sdk.base.AndroidCompat;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.help.PeriodicTimer;
import com.jd.lib.mylive.help.vr.VrModelManager;
import com.jd.lib.mylive.model.entity.VrModelEntity;
import com.jd.vrplayer.GvrVideoView;
import com.jd.vrplayer.IVideoPlayerControl;
import com.jd.vrplayer.IVideoPlayerListener;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.text.DecimalFormat;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class VrVideoPlayer extends ReportingVideoPlayer {
    /**
     * Index of the model in VrModelManager that is loaded or being looked up. -1 means none, and
     * the same number, as text, is the model id given to the view.
     */
    int vrModelIndex;
    Activity activity;
    boolean completed;
    IVideoPlayerControl.PlayerOptions playerOptions;
    public IVideoPlayerControl playerControl;
    IPlayerControl.OnPlayerStateListener playerStateListener;
    String playUrl;
    private IVideoPlayerListener listener;
    GvrVideoView videoView;
    String playerOption;
    boolean vrMode;
    boolean stereoFormat;
    /**
     * Position saved by event 209 and restored by a seek on event 208; 0 means nothing to restore.
     */
    long lastPosition;
    VodVideoSkin skinView;

    public VrVideoPlayer(Activity activity, boolean stereoFormat, String playerOption) {
        this.vrModelIndex = -1;
        this.vrMode = false;
        this.modelLoaded = false;
        this.stereoFormat = false;
        // The listener is attached to the view before createVideoPlayer, so the engine can reach
        // it from the start.
        this.listener = new VrPlayerListener(this);
        this.timerInterval = 1000;
        this.modelPending = false;
        this.resumeOnPlay = true;
        this.completed = false;
        this.activity = activity;
        this.stereoFormat = stereoFormat;
        this.playerOption = playerOption;
        this.videoView = new GvrVideoView(activity);
        this.videoView.setKeepScreenOn(true);
        this.videoView.setVideoPlayerListener(this.listener);
        if (this.videoView.createVideoPlayer() && Log.D) {
            Log.d("MMM", "support0");
        }
        if (Log.D) {
            Log.d("MMM", "support");
        }
        // Sustained performance mode is turned on only when the view accepts async reprojection.
        if (this.videoView.setAsyncReprojectionEnabled(true)) {
            AndroidCompat.setSustainedPerformanceMode(activity, true);
        }
        this.playerControl = this.videoView.getVideoPlayerControl();
        this.skinView = new VodVideoSkin(activity);
        this.skinView.setVisibility(View.GONE);
        // The skin starts hidden and sends play/pause and seek actions to a PlayerControlListener
        // for this player.
        this.skinView.setPlayCallback(new PlayerControlListener(this, activity));
    }

    /**
     * Shows the VR product model that belongs to the current play position, and closes
     * the shown one once VR mode is left or the position is outside its time range.
     */
    static void updateProgress(VrVideoPlayer player, boolean playing, long position) {
        // A model is loaded only in VR mode, while playing, and when none is loaded. A model with
        // no local path or no sku is skipped, and the lookup repeats on the next tick.
        if (player.vrMode && playing && !player.modelLoaded) {
            player.vrModelIndex = VrModelManager.getInstance().findModelIndex(position);
            VrModelEntity entity = VrModelManager.getInstance().getModel(player.vrModelIndex);
            if (entity != null) {
                if (Log.D) {
                    Log.d("MMM", "vrModel vrModelEntity is not null");
                }
                String modelPath = VrModelManager.getInstance().getModelPath(entity.modelUrl);
                if (!TextUtils.isEmpty(modelPath) && !TextUtils.isEmpty(entity.sku)) {
                    player.modelLoaded = true;
                    if (Log.D) {
                        Log.d("MMM", "vrModel show " + modelPath + "\n sku " + entity.sku + "\n mVrModelEntityIndex " + player.vrModelIndex);
                    }
                    GvrVideoView view = player.videoView;
                    String modelId = "" + player.vrModelIndex;
                    String title = entity.title;
                    // A missing or empty title is replaced with a placeholder string, and the
                    // price goes through formatPrice.
                    view.loadModel(modelPath, modelId, title == null || title.length() <= 0 ? "暂无名称" : title, formatPrice(entity.price));
                }
            }
        }
        VrModelEntity current = VrModelManager.getInstance().getModel(player.vrModelIndex);
        // For a model with startTime 10000 and endTime 20000, position 20001 or 9998 closes it,
        // while 9999 through 20000 keep it. Leaving VR mode closes it at any position.
        if (player.modelLoaded && current != null && (!player.vrMode || position > current.endTime || position < current.startTime - 1)) {
            player.closeModel();
        }
    }

    static String getPositionPrefix(int position) {
        return position == 2 ? "Sec" : "";
    }

    @Override
    public final void setDataSource(String url) {
        // The URL is stored before the restart, because onReadied reads it to start playback.
        this.playUrl = url;
        stopPlayer();
        initReporter("2", url);
    }

    public final void seekTo(long position) {
        if (this.playerControl != null) {
            // Keeps the target 2 ms inside the stream. For example, with duration 60000, position
            // 0 becomes 2 and 59999 becomes 59998. With an unknown duration (0 or less) only the
            // lower bound applies.
            if (position < 2) {
                position = 2;
            }
            long duration = this.playerControl.getDuration();
            if (duration > 0 && 2 + position > duration) {
                position = duration - 2;
            }
            this.playerControl.seekTo(position);
        }
    }

    @Override
    public final void setPlayerStateListener(IPlayerControl.OnPlayerStateListener onPlayerStateListener) {
        this.playerStateListener = onPlayerStateListener;
    }

    @Override
    public final void stopPlayer() {
        super.stopPlayer();
        stopPlayerOnPause();
    }

    /**
     * Hides the skin, tells the state listener a player is being created, and restarts playback
     * through startPlay(). Off wifi it shows a toast about mobile data use.
     */
    @Override
    public final void stopPlayerOnPause() {
        super.stopPlayerOnPause();
        hideSkin();
        if (this.playerStateListener != null) {
            this.playerStateListener.onCreatePlayer();
        }
        // playerControl is null when createVideoPlayer could not load the native renderer.
        if (this.playerControl != null) {
            this.playerControl.startPlay();
        }
        if (!"wifi".equals(NetUtils.getNetworkType())) {
            ToastUtils.shortToast(this.videoView.getContext(), "当前处于移动网络下，将会消耗移动网络流量");
        }
    }

    @Override
    public final void stopPlayerOnDestroy() {
        super.stopPlayerOnDestroy();
        VrModelManager.getInstance().release();
        stopProgressTimer();
        if (this.playerControl != null) {
            this.playerControl.stopPlay();
        }
        if (this.skinView != null) {
            this.skinView.release();
        }
    }

    @Override
    public final void stopPlayerOnError() {
        super.stopPlayerOnError();
        stopProgressTimer();
        if (this.playerControl != null) {
            this.playerControl.stopPlay();
        }
    }

    @Override
    public final View getPlayerView() {
        return this.videoView;
    }

    @Override
    public final void onBufferState(int state) {
    }

    @Override
    public final void release() {
    }

    @Override
    public final long getTcpSpeed() {
        if (this.playerControl == null) {
            return -1;
        }
        IMediaPlayer mediaPlayer = this.playerControl.getMediaPlayer();
        // -1 also covers the case where the engine's media player is not an IjkMediaPlayer.
        if (mediaPlayer == null || !(mediaPlayer instanceof IjkMediaPlayer)) {
            return -1;
        }
        return ((IjkMediaPlayer) mediaPlayer).getTcpSpeed();
    }

    /**
     * Full screen here means VR stereo mode: vrMode gates model loading in updateProgress. Leaving
     * it shows the skin again and closes any loaded model.
     */
    @Override
    public final void setFullscreen(boolean enabled) {
        this.vrMode = enabled;
        this.videoView.setStereoModeEnabled(enabled);
        if (enabled) {
            hideSkin();
        } else {
            if (this.skinView != null) {
                this.skinView.setVisibility(View.VISIBLE);
            }
            closeModel();
        }
    }

    @Override
    public final void setLocked(boolean locked) {
        this.videoView.setManualRotate(locked);
    }

    @Override
    public final VodVideoSkin getVodSkin() {
        return this.skinView;
    }

    /**
     * PlayerControlListener's way to the private stopProgressTimer(): the timer stops while the
     * seek bar is dragged, and 500006 or a resume starts it again.
     */
    static void stopProgressTimer(VrVideoPlayer player) {
        player.stopProgressTimer();
    }

    /** Resumed by the user: play-time statistics and speed sampling run again. */
    final void startProgressUpdates() {
        startReportTimer();
    }

    /** Paused by the user: play-time statistics pause. */
    final void stopProgressUpdates() {
        pauseStatistics();
    }

    private void stopProgressTimer() {
        if (Log.D) {
            Log.d("MMM", "=====> stopTimer() ");
        }
        if (this.progressTimer != null) {
            this.progressTimer.stop();
            this.progressTimer = null;
        }
    }

    /**
     * Progress timer period in ms, set to 1000 in the constructor.
     */
    private long timerInterval;
    private PeriodicTimer progressTimer;

    final void startProgressTimer() {
        if (Log.D) {
            Log.d("MMM", "=====> startTimer() ");
        }
        // The timer is created only after stopProgressTimer has cleared it, so start after start
        // reuses the same timer.
        if (this.progressTimer == null) {
            this.progressTimer = new PeriodicTimer(new ProgressListener(this), this.timerInterval);
        }
        this.modelPending = false;
        if (this.progressTimer != null) {
            this.progressTimer.start();
        }
    }

    /**
     * Cleared whenever the timer starts, on buffering end and on event 209.
     */
    boolean modelPending;

    protected final void freezeSkinOnError() {
        if (Log.D) {
            Log.e("MMM", "onInterceptMediaDataError:0");
        }
        // The skin is moved to the player's current position and marked paused before the timer
        // stops, so it stays on the position where the error occurred.
        this.skinView.hideControls();
        if (this.skinView != null) {
            this.skinView.setPlaying(false);
        }
        if (!(this.skinView == null || this.playerControl == null)) {
            this.skinView.setSecondaryProgress(this.playerControl.getDuration());
            this.skinView.setProgress(this.playerControl.getPosition());
            this.skinView.updateProgress(this.playerControl.getPosition(), this.playerControl.getDuration());
        }
        stopProgressTimer();
    }

    protected final void notifyPlayerEvent(int type, int stateCode) {
        if (Log.D) {
            Log.e("MMM", "notifyPlayerEvent:" + type + " " + stateCode);
        }
        switch (type) {
            case 202:
                if (this.skinView != null) {
                    this.skinView.setPlaying(false);
                }
                if (this.skinView != null) {
                    // On completion, the bar, the position and the bubbles are all set to the full
                    // duration, for example 60000 of 60000.
                    this.skinView.setSecondaryProgress(this.playerControl.getDuration());
                    this.skinView.setProgress(this.playerControl.getDuration());
                    this.skinView.updateProgress(this.playerControl.getDuration(), this.playerControl.getDuration());
                }
                this.lastPosition = 0;
                stopProgressTimer();
                return;
            case 205:
                this.skinView.hideControls();
                return;
            case 206:
                switch (stateCode) {
                    case 500004:
                        this.skinView.showControls();
                        return;
                    case 500005:
                        this.skinView.hideControls();
                        if (this.modelPending) {
                            this.modelPending = false;
                        }
                        return;
                    case 500006:
                        this.skinView.hideControls();
                        // With resumeOnPlay false, a rendering start pauses playback instead of
                        // starting the progress timer.
                        if (!this.resumeOnPlay) {
                            if (Log.D) {
                                Log.e("MMM", "player.pause()");
                            }
                            this.playerControl.pausePlay();
                            return;
                        }
                        startProgressTimer();
                        return;
                    default:
                        return;
                }
            case 208:
                if (Log.D) {
                    Log.d("MMM", "PlayerEvent.PLAY_PREPARED ===> lastPosition : " + this.lastPosition);
                }
                this.skinView.showControls();
                this.skinView.setVisibility(View.VISIBLE);
                // Only a saved position above 0 is restored. The seek goes through seekTo's
                // clamping, while the skin shows the unclamped lastPosition.
                if (this.lastPosition > 0) {
                    if (Log.D) {
                        Log.d("MMM", "PLAY_PREPARED ===> player.seekTo(lastPosition) ");
                    }
                    seekTo(this.lastPosition);
                    this.skinView.setSecondaryProgress(this.playerControl.getDuration());
                    this.skinView.setProgress(this.lastPosition);
                    this.skinView.updateProgress(this.lastPosition, this.playerControl.getDuration());
                    return;
                }
                return;
            case 209:
                this.lastPosition = this.playerControl.getPosition();
                if (Log.D) {
                    Log.e("MMM", "===============================> setLastPosition : " + this.lastPosition);
                }
                this.modelPending = false;
                return;
            default:
                return;
        }
    }

    /**
     * Set to false after the one software-decoding retry in VrPlayerListener.onError.
     */
    boolean hardwareDecode = true;

    protected final void hideSkin() {
        if (this.skinView != null) {
            this.skinView.setVisibility(View.GONE);
        }
    }

    boolean modelLoaded;

    boolean resumeOnPlay;

    final void closeModel() {
        // Nothing happens when the index has no model, for example -1, so modelLoaded is left as
        // it is.
        if (VrModelManager.getInstance().getModel(this.vrModelIndex) != null) {
            this.modelLoaded = false;
            if (Log.D) {
                Log.d("MMM", "vrModel closeModel");
            }
            this.videoView.closeModel("" + this.vrModelIndex);
            this.vrModelIndex = -1;
        }
    }

    /**
     * Gives "¥" plus two decimals for a positive number, for example "12.5" becomes "¥12.50".
     * Null, zero, negative or unparsable text gives a placeholder string.
     */
    static String formatPrice(String price) {
        String text = null;
        if (price != null) {
            try {
                Double value = Double.valueOf(price);
                if (!(value.doubleValue() <= 0.0d)) {
                    text = new DecimalFormat("0.00").format(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (text == null) {
            return "暂无报价";
        }
        return "¥" + text;
    }

    public final void addToCart(String modelId) {
        // A model id that is not a number leaves index at -1, and nothing is added.
        int index = -1;
        try {
            index = Integer.parseInt(modelId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (index >= 0) {
            // The sku comes from the model at the current vrModelIndex. One unit is added, and the
            // click is logged with the skin's page source, or an empty string if there is no skin.
            VrModelEntity entity = VrModelManager.getInstance().getModel(this.vrModelIndex);
            if (entity != null && !TextUtils.isEmpty(entity.sku)) {
                CartSkuSummary cartSkuSummary = new CartSkuSummary(entity.sku, 1);
                ShoppingBaseController.addSingleProductToCart((IMyActivity) this.activity, cartSkuSummary, false, false, true, new AddToCartListener(this, entity));
                JDMtaUtils.onClickWithPageId(this.activity, "LiveVideo_VRProduct", this.activity.getClass().getSimpleName(), LiveUtils.joinWithUnderscore(this.skinView != null ? this.skinView.getPageSource() : "", entity.sku, "", Integer.valueOf(LiveUtils.pendingFlag)), "Live_Room");
            }
        }
    }
}
