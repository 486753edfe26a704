/*
 * Runs a live or recorded video room screen: it reads the room id and options from the launching
 * intent, builds a LiveSkinManager over the inflated root layout, and tears the room down and
 * rebuilds it when a new intent arrives. Most interaction comes in as LiveEvent string types on
 * EventBus, which onEventMainThread routes to the skin manager, its panel, the play engine, the
 * overlay controller or the reward timer. Lifecycle callbacks pause and resume playback, the small
 * floating window, banners and orientation listening. On destroy the play-time reporter is flushed
 * and every helper is released. Each handler null-checks its target, because a room can be missing
 * or only partly built.
 */
package com.jd.lib.mylive.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.CountDown;
import com.jd.lib.mylive.help.CpsHelper;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.help.OrientationSensorHelper;
import com.jd.lib.mylive.help.PlayerHelper;
import com.jd.lib.mylive.help.PlayEngine;
import com.jd.lib.mylive.help.PriceHelper;
import com.jd.lib.mylive.help.QaReporter;
import com.jd.lib.mylive.help.PlayReporter;
import com.jd.lib.mylive.help.LiveRoomInfo;
import com.jd.lib.mylive.help.LiveSkinManager;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.model.entity.LiveRoomParamsEntity;
import com.jd.lib.mylive.model.entity.RewardGiftEntity;
import com.jd.lib.mylive.view.animation.LiveRoomOverlay;
import com.jd.lib.mylive.view.animation.RewardGiftUtils;
import com.jd.lib.mylive.view.animation.VideoViewControl;
import com.jd.lib.mylive.view.widget.PlayerSkin;
import com.jd.lib.mylive.view.widget.VodVideoPlayer;
import com.jd.lib.mylive.view.widget.VrVideoPlayer;
import com.jd.vrplayer.GvrVideoView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.AdvertUtils;
import com.weltetia.common.widget.videosmallwindow.SmallWindowManager;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.oklog.OKLog;

import de.greenrobot.event.EventBus;

import tv.danmaku.ijk.media.example.widget.media.MediaPlayerHelper;

public class VideoLiveRoomActivity extends BaseActivity {

    /**
     * Package-visible, so classes in the same package can read or set it; this activity only uses,
     * pauses and releases it and clears it on room switch or destroy.
     */
    PlayEngine playEngine;
    LiveSkinManager roomPresenter;
    OrientationSensorHelper lifecycleHelper;
    /**
     * One instance reused for every room; loadRoomFromIntent overwrites its fields each time
     * instead of making a new object.
     */
    LiveRoomParamsEntity liveRoomParams = new LiveRoomParamsEntity();
    /**
     * Created before anything that can fail in onCreate, so the key, focus and lifecycle forwards
     * never see it null, even after an early finish.
     */
    VrController roomEventHandler;
    VideoViewControl overlayController;
    private FrameLayout rootView;
    private PlayReporter timeTracker;
    /**
     * Built during construction on the main thread, so delayed share callbacks run there;
     * onDestroy clears all its pending messages.
     */
    private Handler handler = new Handler();
    /**
     * Set in onCreate and cleared in onStop, so onStart can tell a first start from a return after
     * the activity was stopped.
     */
    private boolean isActive;
    private LiveRoomOverlay xViewPresenter;
    /**
     * Only cancelled and dropped in onDestroy.
     */
    private CountDown rewardHelper;
    /**
     * Created by the first start-reward-timer event in a normal room and reused after that until a
     * stop event, a room switch or destroy drops it.
     */
    private RewardGiftUtils rewardTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (OKLog.D) {
            OKLog.d("MMM", "VideoLiveRoomActivity onCreate");
        }
        // Both this flag and the window format and keep-screen-on flag are set before
        // super.onCreate, so the base activity and window see them when they are set up.
        statusBarTintEnable = false;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        rootView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.activity_video_live_room, null);
        setContentView(rootView);

        roomEventHandler = new VrController();

        // The reporter is a shared instance; stamping the enter time here lets the play time sent
        // later be measured from activity creation.
        timeTracker = PlayReporter.getInstance();
        timeTracker.setEnterTime(ExceptionReporter.getCurrentMicrosecond());
        isActive = true;

        Intent intent = getIntent();
        // Registered before the helper check below, so even an activity that finishes at once
        // stays subscribed until onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Without the default player helper no room can be shown, so a failure toast is shown and
        // the activity ends before any room or sensor helper is built; onDestroy null-checks each
        // of them for that case.
        if (null == PlayerHelper.getDefault()) {
            if (OKLog.D) {
                OKLog.d("MMM", "null == mPlayerHelp");
            }
            ToastUtils.shortToast(this, "内容获取失败，请稍后再试");
            finish();
            return;
        }

        loadRoomFromIntent(intent);
        MediaPlayerHelper.loadLibrariesOnce(this);
        // Built last, and only on the success path, so lifecycleHelper is null whenever onCreate
        // returned early.
        lifecycleHelper = new OrientationSensorHelper(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (OKLog.D) {
            OKLog.d("MMM", "onNewIntent");
        }
        // An intent flagged isFromFloatView brings back the room already on screen, so nothing is
        // torn down or reloaded.
        if (null != intent && intent.getBooleanExtra("isFromFloatView", false)) {
            return;
        }
        // The old room's play time is closed and sent before the switch; the end time is only
        // stamped if nothing set it yet. The reporter is dropped here, and loadRoomFromIntent
        // takes the shared instance again.
        if (null != timeTracker) {
            if (TextUtils.isEmpty(timeTracker.getEndTime()))
                timeTracker.setEndTime(ExceptionReporter.getCurrentMicrosecond());
            timeTracker.reportPlayTime();
            timeTracker = null;
        }
        // Engine, skin manager, overlay and reward timer are all released before loading, so the
        // new room starts without views or timers from the old one.
        if (null != playEngine) {
            playEngine.release();
            playEngine = null;
        }
        if (null != roomPresenter) {
            roomPresenter.release();
            roomPresenter = null;
        }
        if (null != overlayController) {
            overlayController.onDestroy();
            overlayController.removeVideoView();
            overlayController = null;
        }
        stopRewardTimer();

        loadRoomFromIntent(intent);

    }

    /** Pauses and drops the reward timer, so the next start event builds a new one. */
    private void stopRewardTimer() {
        if (null != rewardTimer) {
            rewardTimer.paused = true;
            rewardTimer.pauseTimer();
            rewardTimer = null;
        }
    }

    /**
     * Fills liveRoomParams from the intent extras, checks them, and builds a new LiveSkinManager
     * over an emptied root view. A null intent, a missing root view or an empty id ends the
     * activity and closes the small window. A room that needs login is left for a deep-link login
     * when the user is not logged in.
     */
    private void loadRoomFromIntent(Intent intent) {
        if (null == intent) {
            if (OKLog.D) {
                OKLog.d("MMM", "null == intent");
            }
            ToastUtils.shortToast(this, "内容获取失败，请稍后再试");
            LiveUtils.finishAndCloseSmallWindow(this);
            return;
        }

        liveRoomParams.id = intent.getStringExtra("id");
        liveRoomParams.liveOrigin = intent.getStringExtra("liveOrigin");
        liveRoomParams.sharerNickName = intent.getStringExtra("sharer");
        liveRoomParams.sharerPin = intent.getStringExtra("sharerPin");
        // Position is always reset to 0, whatever the intent holds.
        liveRoomParams.position = 0;
        liveRoomParams.fromId = intent.getStringExtra("fromId");
        liveRoomParams.direction = intent.getStringExtra("direction");
        liveRoomParams.blurredImg = intent.getStringExtra("blurredImg");
        liveRoomParams.needLogin = intent.getStringExtra("needLogin");

        // A missing id fails here after the other fields were already overwritten, so
        // liveRoomParams may hold a mix of the new intent's extras until the activity finishes.
        if (null == this.rootView || TextUtils.isEmpty(this.liveRoomParams.id)) {
            if (OKLog.D) {
                OKLog.d("MMM", "null == mRootView || TextUtils.isEmpty(id)");
            }
            ToastUtils.shortToast(this, "内容获取失败，请稍后再试");
            LiveUtils.finishAndCloseSmallWindow(this);
            return;
        }

        // needLogin is compared after trimming, so " 1 " counts as "1" and forces login, while
        // "0", "true" or an absent extra do not.
        if (!TextUtils.isEmpty(liveRoomParams.needLogin) && !TextUtils.isEmpty(liveRoomParams.needLogin.trim())
                && liveRoomParams.needLogin.trim().equals("1")) {
            OKLog.e("LiveQA", "need force login");
            // When the user is not logged in, the room is not built at all; the deep-link login is
            // given the room id and this call returns.
            if (!LiveUtils.isLoggedIn()) {
                LiveUtils.enterLiveWithDeepLinkLogin(this, liveRoomParams.id);
                return;
            }
        }
        if (OKLog.D) {
            OKLog.d("MMM", "new SkinManager()");
        }
        // Removing all children first drops the previous skin's views before the new skin manager
        // adds its own to the same root.
        rootView.removeAllViews();
        roomPresenter = new LiveSkinManager(this, this.liveRoomParams, rootView, new LiveInfoListener(this));
        // After onNewIntent the reporter reference is null, so the shared instance is fetched
        // again here.
        if (null == timeTracker) {
            timeTracker = PlayReporter.getInstance();
        }
        LiveRoomInfo.getInstance().setRoomNumber(liveRoomParams.id);
        // The base activity's page view is switched off before this page view is sent with the
        // room id as its parameter.
        setUseBasePV(false);
        JDMtaUtils.sendPagePv(this, this, liveRoomParams.id, "Live_Room", "");
        // Clears the record of shown prices so the new room starts with none.
        PriceHelper.clearShown();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (OKLog.D) {
            OKLog.e("MMM", "====> onConfigurationChanged ");
        }
    }

    /**
     * Called by EventBus on the main thread for each posted LiveEvent. The switch matches exact
     * type strings, so a poster must use the same spelling, including the odd ones such as
     * EVENTTYPE_PALYER_STARTT. Unknown types and a null event are ignored.
     */
    public void onEventMainThread(LiveEvent event) {
        if (null == event) {
            return;
        }

        switch (event.getType()) {
            case "EVENTTYPE_GO_TO_ITEM_LIST": {
                if (null != roomPresenter) {
                    roomPresenter.showProductPopup();
                }
                break;
            }

            case "EVENTTYPE_GO_TO_ANCHOR": {
                if (null != roomPresenter) {
                    roomPresenter.showAnchorPopup();
                }
                break;
            }

            case "EVENTTYPE_AUDIENCE_ADD_PRODUCT_TO_CART": {
                // Cart and buy requests also need the skin panel, which can be null while the room
                // is still loading, so both are checked.
                if (null != roomPresenter && null != roomPresenter.skinPanel) {
                    roomPresenter.skinPanel.addToCart(event.getMessage(), event.getExtraMessage());
                }
                break;
            }
            case "EVENTTYPE_VIEWER_BUY_PRODUCT": {
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_VIEWER_BUY_PRODUCT");
                }
                if (null != roomPresenter && null != roomPresenter.skinPanel) {
                    roomPresenter.skinPanel.buyProduct(event.getMessage(), event.getExtraMessage());
                }
                break;
            }

            case "EVENTTYPE_ANCHOR_RESUME_LIVE":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_ANCHOR_RESUME_LIVE");
                }

                // Resuming needs a player view as well as the engine; without it only the skin's
                // loading view is hidden.
                if (null != this.playEngine && null != this.playEngine.getPlayerView()) {
                    this.playEngine.resume();
                }

                if (this.roomPresenter != null) {
                    this.roomPresenter.hideSkinLoading();
                }

                break;

            case "EVENTTYPE_STOP_VIDEO":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_STOP_VIDEO");
                }
                SmallWindowManager.getInstance().close();
                break;

            case "eventType_jump_off":
                if (null != roomPresenter) {
                    // A VR room only pauses the player here, while any other room moves to the
                    // floating small window.
                    if (roomPresenter.isVrRoom) {
                        if (null != this.playEngine) this.playEngine.pause();
                    } else {
                        SmallWindowManager.getInstance().showSmall();
                    }
                }

                break;

            // The boolean is passed straight to the skin's setFullscreen: glasses mode gives true,
            // normal mode false.
            case "EVENTTYPE_SWITCH_TO_VR_NORMAL":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_SWITCH_TO_VR_NORMAL");
                }
                switchVrMode(false);
                break;
            case "EVENTTYPE_SWITCH_TO_VR_GLASS":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_SWITCH_TO_VR_GLASS");
                }
                switchVrMode(true);
                break;
            // Inverted mapping: sensor on calls setLocked(false) and sensor off calls
            // setLocked(true).
            case "EVENTTYPE_SWITCH_VR_SENSOR_ON":
                setSensorEnabled(false);
                break;
            case "EVENTTYPE_SWITCH_VR_SENSOR_OFF":
                setSensorEnabled(true);
                break;

            case "EVENTTYPE_SHOW_XVIEW":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_SHOW_XVIEW");
                }
                // An empty message carries no image URL, so nothing is shown; the overlay
                // presenter is created on first use and then kept and resumed or paused with the
                // activity.
                if (!TextUtils.isEmpty(event.getMessage())) {
                    String imgUrl = event.getMessage();
                    if (null == xViewPresenter) {
                        xViewPresenter = new LiveRoomOverlay();
                    }
                    xViewPresenter.showXView(this, imgUrl, this.roomPresenter);
                }
                break;
            case "EVENTTYPE_VIEWER_FOLLOW_SHOP":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_VIEWER_FOLLOW_SHOP");
                }
                if (null != roomPresenter && null != roomPresenter.skinPanel) {
                    roomPresenter.skinPanel.followShop(event.getMessage());
                }
                break;
            case "EVENTTYPE_VIEWER_JOIN_SHOP":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_VIEWER_JOIN_SHOP");
                }
                if (null != roomPresenter && null != roomPresenter.skinPanel) {
                    roomPresenter.skinPanel.joinShop(event.getMessage());
                }
                break;
            case "EVENTTYPE_VIEWER_GET_COUPON":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_VIEWER_GET_COUPON");
                }
                if (null != roomPresenter && null != roomPresenter.skinPanel) {
                    roomPresenter.skinPanel.getCoupon();
                }
                break;
            case "EVENTTYPE_VIEWER_FOLLOW_ANCHOR":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_VIEWER_FOLLOW_ANCHOR");
                }
                if (null != roomPresenter) {
                    if (null != roomPresenter.skinPanel) {
                        roomPresenter.skinPanel.followAnchor();
                    }
                    roomPresenter.hideFollowAnchorBtn();
                }
                // Following can finish a reward task; the event's int value is passed on to the
                // timer.
                if (null != rewardTimer) {
                    rewardTimer.onFollowComplete(event.getIntValue());
                }
                // Both follow and unfollow store 1 under the same key.
                SharedPreferencesUtil.putInt("live_follow_anchor", 1);

                break;
            case "EVENTTYPE_VIEWER_CANCEL_FOLLOW_ANCHOR":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_VIEWER_CANCEL_FOLLOW_ANCHOR");
                }
                if (null != roomPresenter) {
                    roomPresenter.showFollowAnchorBtn();
                }
                SharedPreferencesUtil.putInt("live_follow_anchor", 1);
                break;
            case "EVENTTYPE_SHOW_SKIN_VIEW":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_SHOW_SKIN_VIEW");
                }
                // Showing the skin also turns the container click listener on, and hiding turns it
                // off, so taps only act while the skin is shown.
                if (null != overlayController) {
                    overlayController.showSkinView();
                    overlayController.setContainerClickListener(true);
                }
                break;

            case "EVENTTYPE_HIDE_SKIN_VIEW":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_HIDE_SKIN_VIEW");
                }
                if (null != overlayController) {
                    overlayController.hidePlayViews();
                    overlayController.setContainerClickListener(false);
                }
                break;

            case "EVENTTYPE_SHOW_ANCHOR_POP_WINDOW":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_SHOW_ANCHOR_POP_WINDOW");
                }
                // Both the anchor and the product popup move the video to the top; the hide event
                // below puts it back in its normal place.
                if (null != overlayController) {
                    overlayController.moveToAlignTop();
                }
                break;
            case "EVENTTYPE_SHOW_PRODUCT_POP_WINDOW":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_SHOW_PRODUCT_POP_WINDOW");
                }
                if (null != overlayController) {
                    overlayController.moveToAlignTop();
                }
                break;
            case "EVENTTYPE_WHEN_HIDE_POP_WINDOW":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_WHEN_HIDE_POP_WINDOW");
                }
                if (null != overlayController) {
                    overlayController.moveToNormalState();
                }
                break;
            // Also posted from onPause, so any open anchor or product popup is dismissed when the
            // screen loses the foreground.
            case "EVENTTYPE_HIDE_POP_WINDOW":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_HIDE_POP_WINDOW");
                }
                if (null != this.roomPresenter) {
                    this.roomPresenter.dismissAnchorPopup();
                    this.roomPresenter.dismissProductPopup();
                }
                break;

            case "EVENTTYPE_OPEN_SHARE_PANEL":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_OPEN_SHARE_PANEL");
                }
                if (null != this.roomPresenter) {
                    this.roomPresenter.share();
                }
                break;
            case "EVENTTYPE_ON_ORIENTATION_SENSOR_CHANGE": {
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_ON_ORIENTATION_SENSOR_CHANGE");
                }
                // Sensor changes are ignored until the click interval has passed; onBackPressed
                // stamps the click time, so a back press that shrinks the video is not undone by a
                // sensor event right after it.
                if (null != overlayController && !overlayController.isClickIntervalElapsed()) {
                    break;
                }
                int orientation = event.getIntValue();
                // Landscape and reverse landscape both go full landscape, with a flag for the
                // reverse case; portrait shrinks to the small view; any other value does nothing.
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    if (null != overlayController) {
                        overlayController.convertVideoViewToLandScape(event.getIntValue() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    if (null != overlayController) {
                        overlayController.convertVideoViewToSmallLandScape();
                    }
                }
            }
            break;
            case "EVENTTYPE_LOCATE_PLAY_POSITION": {
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_LOCATE_PLAY_POSITION");
                }
                if (null != this.playEngine && null != this.playEngine.getPlayerView()) {
                    // The seek target is compared with the player's duration and only seeks when
                    // strictly smaller, e.g. 90000 with a 120000 duration seeks, while 120000 does
                    // not; the VR player takes the target as a long.
                    if (this.playEngine.getSkin() instanceof VodVideoPlayer && null != ((VodVideoPlayer) this.playEngine.getSkin()).videoView) {
                        if (event.getIntValue() < ((VodVideoPlayer) this.playEngine.getSkin()).videoView.getDuration()) {
                            ((VodVideoPlayer) this.playEngine.getSkin()).seekTo(event.getIntValue());
                        }
                    } else if (this.playEngine.getSkin() instanceof VrVideoPlayer && null != ((VrVideoPlayer) this.playEngine.getSkin()).playerControl) {
                        if (event.getIntValue() < ((VrVideoPlayer) this.playEngine.getSkin()).playerControl.getDuration()) {
                            ((VrVideoPlayer) this.playEngine.getSkin()).seekTo((long) event.getIntValue());
                        }
                    }
                    // The engine's overlay is destroyed whenever a player view exists, whether or
                    // not a seek took place.
                    if (null != this.playEngine.getOverlay()) {
                        this.playEngine.getOverlay().onDestroy();
                    }
                }
            }
            break;
            case "EVENTTYPE_ASK_ANCHOR_EXPLAIN": {
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_ASK_ANCHOR_EXPLAIN");
                }
                if (null != this.roomPresenter && null != this.roomPresenter.skinPanel) {
                    // A null or empty message is sent as an empty title.
                    String title = TextUtils.isEmpty(event.getMessage()) ? "" : event.getMessage();
                    this.roomPresenter.skinPanel.askAnchorExplain(title, this.roomPresenter.viewerPlus);
                }
            }
            break;
            case "EVENTTYPE_REFRESH_COIN_LEFT": {
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_REFRESH_COIN_LEFT");
                }
                if (null != this.roomPresenter && null != this.roomPresenter.skinPanel && null != this.roomPresenter.skinPanel.rewardDialog) {
                    this.roomPresenter.skinPanel.rewardDialog.updateCoinLeft(event.getValue());
                }
            }

            break;
            case "EVENTTYPE_SHOW_REWARD_TIP": {
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_SHOW_REWARD_TIP");
                }
                if (null != this.roomPresenter && null != this.roomPresenter.skinPanel) {
                    this.roomPresenter.skinPanel.showRewardTip();
                }
            }

            break;

            case "EVENTTYPE_START_REWARD_TIMER": {
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_START_REWARD_TIMER");
                }
                // Reward timers only run in the normal room mode. The first start builds the timer
                // and shows its description and tips; later starts clear the paused flag and start
                // it again.
                if (null != this.roomPresenter && this.roomPresenter.roomMode == LiveSkinManager.ROOM_MODE_NORMAL) {
                    if (null == rewardTimer) {
                        rewardTimer = new RewardGiftUtils(this, this.roomPresenter);
                        roomPresenter.skinPanel.showRewardDescription(rewardTimer.getRewardDescription());
                        roomPresenter.skinPanel.showRewardTips(rewardTimer.getRewardTips());
                    } else {
                        rewardTimer.paused = false;
                        rewardTimer.startTimer();
                    }
                }
            }
            break;
            case "EVENTTYPE_PAUSE_REWARD_TIMER": {
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_PAUSE_REWARD_TIMER");
                }
                // Pausing keeps the timer object, so a later start event resumes the same one,
                // while the stop event below drops it.
                if (null != rewardTimer) {
                    rewardTimer.paused = true;
                    rewardTimer.pauseTimer();
                }
            }
            break;
            case "EVENTTYPE_STOP_REWARD_TIMER": {
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_STOP_REWARD_TIMER");
                }
                stopRewardTimer();
            }
            break;
            case "EVENTTYPE_REWARD_ANCHOR": {
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_REWARD_ANCHOR");
                }
                if (null != roomPresenter) {
                    roomPresenter.showRewardGift(event.getRewardGift());
                }

                // The reward tip is posted as a new event only when a reward timer exists and the
                // gift cost more than zero, e.g. 0.5 posts it but 0.0 does not; this handler then
                // receives it under EVENTTYPE_SHOW_REWARD_TIP.
                if (null != rewardTimer && null != event.getRewardGift()) {
                    RewardGiftEntity gift = event.getRewardGift();
                    if (Log.D) {
                        Log.d("MMM", "RewardGiftUtils onRewardAnchorComplete");
                    }
                    // 有花费的打赏才提示
                    if (gift.cost > 0.0) {
                        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_SHOW_REWARD_TIP"));
                    }
                }
                // Gift types "2" and "3" both send a chat message and add a local comment under
                // the default viewer nickname; only type "3" also plays the coin animation, and
                // only when the reward dialog exists.
                if (null != event.getRewardGift() && !TextUtils.isEmpty(event.getRewardGift().type) &&
                        (event.getRewardGift().type.equals("3") || event.getRewardGift().type.equals("2")) && null != roomPresenter
                        && roomPresenter.skinPanel != null) {
                    String msg = "我一掷千金，送了主播" + event.getRewardGift().name;
                    roomPresenter.skinPanel.sendChatMessageAtLevel(msg, this.roomPresenter.viewerPlus);
                    roomPresenter.skinPanel.addComment(0, msg, roomPresenter.defaultViewerNickname, false, this.roomPresenter.viewerPlus);
                    // 京币特效
                    if (roomPresenter.skinPanel.rewardDialog != null) {
                        // type类型为3时才播放京豆币动画
                        if (event.getRewardGift().type.equals("3")) {
                            roomPresenter.skinPanel.rewardDialog.playCoinAnim();
                        }
                    }
                }
            }
            break;
            case "EVENTTYPE_USER_TAG": {
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_USER_TAG");
                }
                if (null != this.roomPresenter && null != this.roomPresenter.skinPanel) {
                    if (!TextUtils.isEmpty(event.getExtraMessage())) {
                        // Nothing is sent for an empty extra message; the int value is passed as
                        // the message level to both the chat send and the local comment.
                        this.roomPresenter.skinPanel.sendChatMessage(event.getExtraMessage(), this.roomPresenter.viewerPlus, event.getIntValue());
                        this.roomPresenter.skinPanel.addCommentWithLevel(0, event.getExtraMessage(), roomPresenter.defaultViewerNickname, false, this.roomPresenter.viewerPlus, event.getIntValue());
                    }
                }
            }

            break;
            case "EVENTTYPE_CPS": {
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_CPS");
                }
                if (null != roomPresenter) {
                    // Room values come from the skin manager, the ad value from AdvertUtils and
                    // the room id from liveRoomParams.
                    CpsHelper.reportCps(this, event.getMessage(), this.roomPresenter.unionId, this.roomPresenter.authorPin, AdvertUtils.getSi(), liveRoomParams.id, this.roomPresenter.style, this.roomPresenter.channel);
                }
            }
            break;
            case "EVENTTYPE_SHARE_AND_COME": {
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_SHARE_AND_COME");
                }
                if (null != rewardTimer) {
                    rewardTimer.onShareAndComeComplete();
                }
            }
            break;

            case "EVENTTYPE_SHOW_VIDEO_PROGRESS":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_SHOW_VIDEO_PROGRESS");
                }
                // Show-progress maps to the offline view and hide-progress to the end page.
                if (null != roomPresenter) {
                    roomPresenter.showOfflineView();
                }
                break;
            case "EVENTTYPE_HIDE_VIDEO_PROGRESS":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_HIDE_VIDEO_PROGRESS");
                }
                if (null != roomPresenter) {
                    roomPresenter.showEndPage();
                }
                break;

            case "EVENTTYPE_PALYER_PAUSE":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_PALYER_PAUSE");
                }
                if (null != overlayController) {
                    overlayController.stopAutoHide();
                }
                break;

            case "EVENTTYPE_PALYER_STARTT":
                if (OKLog.D) {
                    OKLog.d("MMM", "====> LiveEvent.EVENTTYPE_PALYER_START");
                }
                if (null != overlayController) {
                    overlayController.setContainerClickListener(true);
                }
                break;


            default:
                break;
        }
    }

    /**
     * Does nothing until the engine and its skin exist, so a switch event sent before playback
     * starts is dropped.
     */
    private void switchVrMode(boolean useVr) {
        if (null != this.playEngine) {
            PlayerSkin skin = this.playEngine.getSkin();
            if (null != skin) {
                skin.setFullscreen(useVr);
            }
        }
    }

    /**
     * The boolean is passed as the skin's locked state, so true locks it.
     */
    private void setSensorEnabled(boolean enabled) {
        if (null != this.playEngine) {
            PlayerSkin skin = this.playEngine.getSkin();
            if (null != skin) {
                skin.setLocked(enabled);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (OKLog.D) {
            OKLog.d("MMM", "onResume :  time ->" + System.currentTimeMillis());
        }
        // Exactly one of three branches runs: with the small window showing, the overlay is marked
        // as coming from it and playback is not resumed here; after a share, the shared flag is
        // cleared once instead; otherwise the engine resumes playback.
        roomEventHandler.resume();
        if (SmallWindowManager.getInstance().isSmallShowing()) {
            if (OKLog.D) {
                OKLog.d("MMM", "No onResume : floatView");
            }
            if (null != overlayController) {
                overlayController.markFromSmall();
            }
        } else if (null != roomPresenter && roomPresenter.isShared()) {
            if (OKLog.D) {
                OKLog.d("MMM", "No onResume : shareView");
            }
            this.roomPresenter.setShared(false);
        } else {
            if (OKLog.D) {
                OKLog.d("MMM", "mPlayEngin.onResume() will be executed");
            }
            if (null != playEngine) {
                if (OKLog.D) {
                    OKLog.d("MMM", "mPlayEngin.onResume()");
                }
                playEngine.resumePlay();
            }
        }
        // The small window manager, the overlay presenter and the overlay controller are resumed
        // on every path, whichever branch ran above.
        SmallWindowManager.getInstance().onResume();
        if (null != xViewPresenter) {
            xViewPresenter.resume();
        }
        if (null != overlayController) {
            overlayController.onResume();
        }
        // Orientation listening follows isPlayerActive(), so VR rooms, and non-VR rooms whose
        // screen state is 0, get no sensor updates.
        if (isPlayerActive() && null != lifecycleHelper) {
            lifecycleHelper.startListening();
        }

        // The banner is started here and stopped in onStop, so it only runs while the screen is
        // shown.
        if (null != roomPresenter && null != roomPresenter.skinPanel && null != roomPresenter.skinPanel.liveBanner) {
            roomPresenter.skinPanel.liveBanner.start();
        }
        if (null != roomPresenter) {
            roomPresenter.resetFollowPopup();
        }

    }

    @Override
    protected void onPause() {
        if (OKLog.D) {
            OKLog.d("MMM", "onPause");
        }
        super.onPause();
        // Sensor listening stops under the same isPlayerActive check used to start it in onResume.
        roomEventHandler.pause();
        if (isPlayerActive() && null != lifecycleHelper) {
            lifecycleHelper.stopListening();
        }
        // Posting the hide event makes the event handler dismiss both popups when the screen
        // pauses.
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_HIDE_POP_WINDOW"));
    }

    @Override
    protected void onStart() {
        if (OKLog.D) {
            OKLog.d("MMM", "onStart");
        }
        // Only true after onStop cleared isActive, so the skin manager is resumed on a return, not
        // on the first start after onCreate.
        if (!isActive) {
            if (null != roomPresenter) {
                if (OKLog.D) {
                    OKLog.d("MMM", "mSkinEngin---》onResume");
                }
                roomPresenter.onResume();
            }
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (OKLog.D) {
            OKLog.d("MMM", "onStop");
        }
        // 切后台后全部停掉
        SmallWindowManager.getInstance().onStop();
        // Marks the activity as stopped, so the next onStart resumes the skin manager.
        isActive = false;

        if (null != roomPresenter) {
            // The shared flag is cleared here, so a share that stopped the activity does not stop
            // playback from resuming in onResume.
            roomPresenter.setShared(false);
            roomPresenter.onHide();
        }

        if (null != xViewPresenter) {
            xViewPresenter.pause();
        }

        if (null != roomPresenter && null != roomPresenter.skinPanel && null != roomPresenter.skinPanel.liveBanner) {
            roomPresenter.skinPanel.liveBanner.stop();
        }

        // pause the vr player when the activity stops
        if (playEngine != null && playEngine.getPlayerView() != null && playEngine.getPlayerView() instanceof GvrVideoView) {
            playEngine.pause();
        }

        if (null != roomPresenter) {
            roomPresenter.cancelFollowPopup();
        }

        super.onStop();
    }

    /**
     * Sets the shared flag that makes the next onResume skip resuming playback.
     */
    public final void showShareView() {
        if (null != this.roomPresenter) {
            roomPresenter.setShared(true);
        }
    }

    @Override
    protected void onDestroy() {
        if (OKLog.D) {
            OKLog.d("MMM", "onDestroy");
        }

        // Teardown order: VR controller and small window, QA reporting, play-time reports, then
        // engine, skin manager, count-down and overlay, and only after that the EventBus
        // subscription and pending handler messages.
        roomEventHandler.destroy();

        SmallWindowManager.getInstance().destory();
        QaReporter.getInstance().stopReport();

        // 上报播放相关的数据
        if (null != timeTracker) {
            // Unlike onNewIntent, destroy also sends the load time and resets the shared reporter
            // before dropping it.
            if (TextUtils.isEmpty(timeTracker.getEndTime()))
                timeTracker.setEndTime(ExceptionReporter.getCurrentMicrosecond());

            timeTracker.reportPlayTime();
            timeTracker.reportLoadTime();
            timeTracker.reset();
            timeTracker = null;
        }

        if (null != playEngine) {
            playEngine.release();
            playEngine = null;
        }

        if (null != roomPresenter) {
            roomPresenter.release();
            roomPresenter = null;
        }

        if (null != rewardHelper) {
            rewardHelper.cancel();
            rewardHelper = null;
        }
        if (null != overlayController) {
            overlayController.removeVideoView();
            overlayController = null;
        }
        EventBus.getDefault().unregister(this);
        // Removing all callbacks cancels any ShareSuccessRunnable still queued by onShareComplete,
        // so none runs after the activity is gone.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }

        // roomPresenter was set to null above, so isPlayerActive() is always true at this point,
        // and the sensor helper is stopped and released whenever it exists.
        if (isPlayerActive() && null != lifecycleHelper) {
            lifecycleHelper.stopListening();
            lifecycleHelper.release();
            lifecycleHelper = null;
        }

        if (null != rewardTimer) {
            rewardTimer.pauseTimer();
            rewardTimer = null;
        }

        PriceHelper.clearShown();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The VR controller sees each key first; only keys it does not consume go to the default
        // handling.
        return roomEventHandler.onKeyDown(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return roomEventHandler.onKeyUp(keyCode) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        roomEventHandler.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // In a non-VR room held in portrait orientation, back shrinks the video to the small
        // view instead of leaving. The click time is stamped first so that sensor events do not
        // undo it at once.
        if (null != overlayController && null != this.roomPresenter
                && this.roomPresenter.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && !this.roomPresenter.isVrRoom) {
            // The click time is stamped before shrinking, so the orientation-sensor handler skips
            // events during the click interval and does not switch straight back.
            overlayController.updateClickTime();
            overlayController.convertVideoViewToSmallLandScape();
        } else {
            // With a skin manager, back shows its answer view instead of closing; only without one
            // does the activity close and destroy the small window.
            if (null != this.roomPresenter) {
                this.roomPresenter.showAnswerView();
            } else {
                super.onBackPressed();
                SmallWindowManager.getInstance().destory();
            }
        }
    }

    /**
     * True when there is no skin manager, or when the room is not VR and its screen state is not
     * 0.
     */
    final boolean isPlayerActive() {
        // For example, a VR room gives false whatever its screen state, and a non-VR room with
        // screen state 1 gives true.
        return null == roomPresenter || (!roomPresenter.isVrRoom && roomPresenter.screenState != 0);
    }

    /**
     * When there is no reward timer, or its onShareComplete returns false, a ShareSuccessRunnable
     * is posted to run 2 seconds (2 * 1000 ms) later on the main handler.
     */
    public void onShareComplete(String shareChannel) {
        if (null == rewardTimer || !rewardTimer.onShareComplete()) {
            handler.postDelayed(new ShareSuccessRunnable(this), 2 * 1000);
        }
    }
}
