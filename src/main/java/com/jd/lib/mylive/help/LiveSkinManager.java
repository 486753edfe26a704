/*
 * Drives the skin layer of a live-video room. The constructor adds a full-size vertical pager to
 * the given root view. initSkinView then inflates the title bar and the skin panel into the video
 * container and loads user or room detail through an observable of named events. Player status
 * codes become loading, retry and follow-popup behaviour. Most UI changes are posted as runnables
 * to one handler, which also carries the delayed control-hide and follow-popup messages; release
 * removes everything still queued there. VR rooms have their own mode switches, once-per-install
 * tips and a title/bottom-bar toggle, and the lazily built popups are re-laid out by
 * changeOrientation.
 */
package com.jd.lib.mylive.help;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.api.LiveInfoPresenter;
import com.jd.lib.mylive.model.entity.ExplainSkuEntity;
import com.jd.lib.mylive.model.entity.LiveDetailEntity;
import com.jd.lib.mylive.model.entity.LiveItemEntity;
import com.jd.lib.mylive.model.entity.LiveRoomParamsEntity;
import com.jd.lib.mylive.model.entity.RewardGiftConfigEntity;
import com.jd.lib.mylive.model.entity.RewardGiftEntity;
import com.jd.lib.mylive.model.entity.SlideTotalEntity;
import com.jd.lib.mylive.model.entity.qa.QuestionEntity;
import com.jd.lib.mylive.model.entity.qa.ResultEntity;
import com.jd.lib.mylive.model.entity.qa.WinnerEntity;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.qa.QaCallback;
import com.jd.lib.mylive.view.animation.RewardDialogManager;
import com.jd.lib.mylive.view.animation.SkinTipManager;
import com.jd.lib.mylive.view.widget.AuthorPopupWindow;
import com.jd.lib.mylive.view.widget.FollowDialog;
import com.jd.lib.mylive.view.widget.LiveSkinView;
import com.jd.lib.mylive.view.widget.LiveVerticalViewPager;
import com.jd.lib.mylive.view.widget.PlayerStatusView;
import com.jd.lib.mylive.view.widget.ProductBagDialog;
import com.jd.lib.mylive.view.widget.qa.QaDialogs;
import com.jd.lib.mylive.view.widget.qa.QaManager;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.ActivityNumController;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.entity.ShareEntity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.listui.Observable;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.common.utils.UserUtil;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.sdk.oklog.OKLog;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Almost every helper built here (listeners, runnables, the prepare task) receives this instance
 * as its argument, so these fields are the state they share.
 */
@SuppressWarnings("unused")
public final class LiveSkinManager {
    /**
     * Handler message codes: scheduleControlHide queues MSG_HIDE_CONTROLS with a 5000 ms delay,
     * and scheduleFollowPopup queues MSG_FOLLOW_POPUP. onHide, cancelFollowPopup, showErrorTipView
     * and release remove them.
     */
    static final int MSG_HIDE_CONTROLS = 1;
    static final int MSG_FOLLOW_POPUP = 6;

    /**
     * Preference keys for one-time flags. The new-hand key goes from 0 to 1 the first time
     * rendering starts where sliding is allowed. The follow key is set to 1 whenever the follow
     * button is hidden.
     */
    private static final String LIVE_ROOM_NEW_HAND_MODE = "LiveRoomNewHand";
    private static final String LIVE_FOLLOW_SHOW_MODE = "live_follow_anchor";
    /**
     * ROOM_MODE_NORMAL re-shows the welcome tip on resume and uses the panel's keep button.
     * ROOM_MODE_VOD uses the title's follow button instead and disables sliding.
     */
    public static final int ROOM_MODE_NORMAL = 1;
    public static final int ROOM_MODE_VOD = 3;
    /**
     * qaState starts at QA_STATE_INITIAL. QA_STATE_START enables the answer view, makes onResume
     * resume QaManager and blocks sliding.
     */
    private static final int QA_STATE_INITIAL = 0;
    static final int QA_STATE_START = 1;
    static final int VR_MODE_NORMAL = 1;
    static final int VR_MODE_VR = 2;
    /**
     * skinMode starts as SKIN_MODE_ANCHOR_INITIAL. switchToVrNormal shows the skin panel in that
     * mode and the VOD anchor layout in SKIN_MODE_NORMAL_INITIAL.
     */
    static final int SKIN_MODE_NORMAL_INITIAL = 10000;
    static final int SKIN_MODE_ANCHOR_INITIAL = 10003;
    /**
     * Starts as the built-in default nickname. share adds sharer parameters only when this is
     * non-empty and differs from that default.
     */
    public String defaultViewerNickname;
    private FrameLayout rootView;
    public boolean skinEnabled;
    /**
     * The viewer's PLUS status (set by UserInfoAction); comments and messages the viewer sends
     * carry it.
     */
    public boolean viewerPlus;
    String slogan;
    public LiveSkinView skinPanel;
    public String roomId;
    public String unionId;
    public String mtaParam;
    public int style;
    public String authorPin;
    public int roomMode;
    public ArrayList<ExplainSkuEntity> skuList;
    public boolean isVrRoom;
    /**
     * Read by changeOrientation only in portrait, where 1 and 0 select different pendingFlag
     * values.
     */
    public int screenState;
    public String channel;
    public List<RewardGiftConfigEntity> rewardGifts;
    public String viewerAvatarUrl;
    String typeName;
    public RelativeLayout videoContainer;
    FrameLayout nextSlideView;
    FrameLayout prevSlideView;
    public SimpleDraweeView closeBtn;
    public SimpleDraweeView smallScreenBtn;
    public LinearLayout anchorLayoutForVod;
    LiveRoomParamsEntity roomParams;
    /**
     * changeOrientation treats 1 as landscape and any other value as portrait. The value itself is
     * passed on unchanged to the panel, popups and title bar.
     */
    public int orientation;
    String liveOrigin;
    /**
     * Copied from the room params. showAnchorPopup builds its popup with type 0 for position 0 and
     * type 1 for position 2, and leaves it as it was for any other position.
     */
    public int position;
    BaseActivity activity;
    EntityListener listener;
    PlayReporter statsReporter;
    ArrayList<LiveItemEntity> liveItems;
    LiveInfoPresenter liveDetailLoader;
    JumpEntity jumpEntity;
    /**
     * The hide and error paths cancel this timer but keep the reference; release cancels it and
     * sets it to null.
     */
    CountDown playTimeoutTimer;
    /**
     * Holds the PlayPrepareTask started by preparePlayVideo, so that release can cancel it.
     */
    CountDown prepareTask;
    int skinMode;
    /**
     * Cleared by initSkinView and cancelFollowPopup; scheduleFollowPopup sets it.
     */
    boolean followPopupScheduled;
    private boolean shared;
    int followPopupDelaySeconds;
    boolean vrSensorOff;
    int vrMode;
    TextView vrGlassTipBtn;
    TextView vrGlassTipBuyBtn;
    View vrGlassTipLayout;
    View vrNormalTipLayout;
    String playerOption;
    int followState;
    PlayerStatusView titleBar;
    RelativeLayout titleContainer;
    TextView roomNameText;
    SkinTipManager welcomeTip;
    LiveVerticalViewPager slideViewPager;
    RewardDialogManager productView;
    Handler handler;
    private AuthorPopupWindow anchorPopup;
    ProductBagDialog productPopup;
    FollowDialog followDialog;
    private String sharerNickName;
    private String sharerPin;
    /**
     * Only the generic branch of player error type 205 sets this to true, and type 200 clears it;
     * checkSdkError reads it.
     */
    private boolean sdkError;
    String buyVrJson;

    /**
     * Created on the first tip that passes the once-per-install check and reused afterwards;
     * release dismisses it and drops the reference.
     */
    PopupWindow vrTipPopup;
    View vrTipView;
    SimpleDraweeView vrNormalBtn;
    SimpleDraweeView vrGlassBtn;
    SimpleDraweeView vrSensorSwitch;
    /**
     * 主播标题框
     */
    RelativeLayout titleLayout;
    /**
     * 主播头像
     */
    SimpleDraweeView anchorImage;
    /**
     * 主播名称
     */
    TextView anchorName;
    /**
     * 主播地址
     */
    TextView anchorLocation;
    /**
     * 直播头像
     */
    SimpleDraweeView liveImage;
    /**
     * 关注按钮
     */
    Button anchorFollowBtn;
    /**
     * 分享按钮
     */
    SimpleDraweeView shareBtn;
    TextView vodText;

    int qaState;
    QaCallback qaPanel;
    int qaStep;
    boolean stereoFormat;
    /**
     * share only logs while this is null.
     */
    ShareEntity shareEntity;
    private Observable eventObservable;
    public FrameLayout titleFrame;
    String liveTitle;
    View bottomBar;
    String authorId;
    /**
     * Neighbour rooms; updateSlideViews loads their blurred images into the previous and next
     * slide views.
     */
    SlideTotalEntity slideTotal;
    int skuNum;
    String location;
    View skinTitleView;
    /**
     * Trimmed before preparePlayVideo hands it to the log helper.
     */
    String videoUrl;

    /**
     * Defaults are set before the argument check, so even an early return leaves a handler and
     * initial modes in place. If rootView, params or params.id is missing, the method returns with
     * no views built and roomParams left null. Otherwise it copies the room fields and adds the
     * pager to rootView.
     */
    public LiveSkinManager(BaseActivity activity, LiveRoomParamsEntity params, FrameLayout rootView, EntityListener listener) {
        defaultViewerNickname = "神秘观众";
        skinEnabled = false;
        skinMode = SKIN_MODE_ANCHOR_INITIAL;
        shared = false;
        followPopupDelaySeconds = 0;
        vrSensorOff = false;
        vrMode = VR_MODE_NORMAL;
        sdkError = false;
        qaState = QA_STATE_INITIAL;
        qaStep = 0;
        handler = new LiveRoomHandler(this);
        if (rootView == null || params == null || TextUtils.isEmpty(params.id)) {
            if (OKLog.D) {
                OKLog.e("MMM", "SkinManager params error!!!");
            }
            return;
        }
        roomParams = params;
        this.activity = activity;
        this.rootView = rootView;
        roomId = roomParams.id;
        position = roomParams.position;
        liveOrigin = roomParams.liveOrigin;
        sharerNickName = roomParams.sharerNickName;
        sharerPin = roomParams.sharerPin;
        this.listener = listener;
        // LiveUtils.liveOrigin is written through the class name, so the most recently constructed
        // manager decides the value seen by other code that reads it.
        LiveUtils.liveOrigin = roomParams.liveOrigin;

        statsReporter = PlayReporter.getInstance();

        if (null == rootView) {
            if (OKLog.D) {
                OKLog.e("MMM", "null == mRootView");
            }
            return;
        }

        slideViewPager = new LiveVerticalViewPager(activity);
        slideViewPager.setScrollEnabled(false);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        slideViewPager.setLayoutParams(layoutParams);
        slideViewPager.setPagerAdapter(new LivePagerAdapter(this));
        // The pager opens on page 1 with scrolling off; updateSlideViews turns scrolling on once a
        // neighbour room is known.
        slideViewPager.setCurrentPage(1);
        slideViewPager.setOnPageListener(new SlidePageListener(this));
        rootView.addView(slideViewPager);
    }

    /**
     * 首次进入 VR 模式时显示操作提示
     */
    final void showVrTip() {
        // In each mode the tip is shown at most once per install; the stored flag ends the call
        // early.
        if (vrMode == VR_MODE_NORMAL) {
            if (SharedPreferencesUtil.getInt("LiveRoomVrNormalTip", 0) == 1) {
                return;
            }
            SharedPreferencesUtil.putInt("LiveRoomVrNormalTip", 1);
        } else if (vrMode == VR_MODE_VR) {
            if (SharedPreferencesUtil.getInt("LiveRoomVrGlassTip", 0) == 1) {
                return;
            }
            SharedPreferencesUtil.putInt("LiveRoomVrGlassTip", 1);
        }
        // The popup and its inflated view are built on the first call and kept. Later calls only
        // switch which of the two tip layouts is visible and re-attach the click listeners.
        if (vrTipPopup == null) {
            if (vrTipView == null) {
                vrTipView = LayoutInflater.from(activity).inflate(R.layout.activity_video_live_room_vr_tip, null);
                vrNormalTipLayout = vrTipView.findViewById(R.id.leplayer_vr_normal_tip_layout);
                vrGlassTipLayout = vrTipView.findViewById(R.id.leplayer_vr_glass_tip_layout);
                vrGlassTipBtn = (TextView) vrTipView.findViewById(R.id.leplayer_vr_glass_tip_btn);
                vrGlassTipBuyBtn = (TextView) vrTipView.findViewById(R.id.leplayer_vr_glass_tip_buy_btn);
            }
            vrTipPopup = new PopupWindow(vrTipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vrTipPopup.setFocusable(true);
            vrTipPopup.setOutsideTouchable(true);
            vrTipPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
            vrTipPopup.setOnDismissListener(new VrTipDismissListener(this));
        }
        // Without a video container the popup has no anchor and nothing is shown. The
        // once-per-install flag has already been stored by then, so that tip will not be offered
        // again.
        if (videoContainer != null) {
            if (vrMode == VR_MODE_NORMAL) {
                vrNormalTipLayout.setVisibility(View.VISIBLE);
                vrGlassTipLayout.setVisibility(View.GONE);
            } else if (vrMode == VR_MODE_VR) {
                vrNormalTipLayout.setVisibility(View.GONE);
                vrGlassTipLayout.setVisibility(View.VISIBLE);
            }
            vrTipView.setOnClickListener(new VrTipClickListener(this));
            vrGlassTipBtn.setOnClickListener(new VrGlassTipClickListener(this));
            vrGlassTipBuyBtn.setOnClickListener(new VrGlassBuyClickListener(this));
            vrTipPopup.update();
            // A finishing activity cannot host a new window, so the popup is not shown in that
            // case.
            if (activity != null && !activity.isFinishing()) {
                vrTipPopup.showAtLocation(videoContainer, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * The glasses button has set vrMode to VR_MODE_VR: shows the glasses tip.
     */
    final void vrSwitch() {
        showVrTip();
    }

    /**
     * The live UI has set vrMode to VR_MODE_NORMAL: shows the drag/rotate tip once per install.
     */
    final void applyVrMode() {
        showVrTip();
    }

    final void showTitleLayout() {
        // The title is shown and the bottom bar hidden only when their state differs. The delayed
        // MSG_HIDE_CONTROLS is rescheduled in that case only.
        if (isVrRoom && titleLayout != null && bottomBar != null
                && (titleLayout.getVisibility() != View.VISIBLE || bottomBar.getVisibility() != View.GONE)) {
            titleLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            scheduleControlHide();
        }
    }

    /**
     * The entity is not applied during this call. LiveDetailRunnable applies it later from the
     * handler queue, and with no handler the entity is dropped.
     */
    final void handleLiveDetail(LiveDetailEntity entity) {
        if (handler != null) {
            handler.post(new LiveDetailRunnable(this, entity));
        }
    }

    final void preparePlayVideo(int mode) {
        if (OKLog.D) {
            OKLog.d("MMM", "preparePlayVideo");
        }
        PlayerHelper playHelper = PlayerHelper.getDefault();
        if (statsReporter != null) {
            // The pre-play timestamp and URL are recorded before preparation starts, so the
            // startup time later measured from them includes the prepare task.
            LiveLogHelper.Holder.INSTANCE.setVideoUrl(videoUrl != null ? videoUrl.trim() : null);
            statsReporter.setPrePlayTime(ExceptionReporter.getCurrentMicrosecond());
        }
        if (handler != null && isVrRoom) {
            handler.post(new VrPrepareRunnable(this));
        }
        // start returns the task that is kept, so release can cancel playback preparation that is
        // still running.
        prepareTask = new PlayPrepareTask(this, playHelper, mode).start();
    }

    /**
     * Requires videoContainer to be set. The title view is added before the skin panel, so the
     * panel is drawn above it. A logged-in viewer is queried first, and the cached observable
     * routes the result to its actions; a logged-out viewer gets the room detail loaded at once.
     * The method ends by posting the hide of the live UI.
     */
    final void initSkinView() {
        skinTitleView = ImageUtil.inflate(activity, R.layout.activity_video_live_room_skin_title, null);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoContainer.addView(skinTitleView, titleParams);
        titleBar = new PlayerStatusView(activity, (ViewGroup) skinTitleView);
        if (titleBar != null && roomParams != null) {
            titleBar.setBackgroundUrl(roomParams.blurredImg);
        }
        skinPanel = new LiveSkinView(activity, new SkinPanelListener(this));
        // A new panel starts with no follow popup pending, so the next scheduleFollowPopup can
        // queue one.
        followPopupScheduled = false;
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        skinPanel.setVisibility(View.GONE);
        videoContainer.addView(skinPanel, panelParams);
        titleBar.showCloseButton(new TitleBarListener(this));
        titleLayout = (RelativeLayout) skinTitleView.findViewById(R.id.leplayer_title_layout);
        anchorLayoutForVod = (LinearLayout) skinTitleView.findViewById(R.id.leplayer_anchor_layout_for_vod);
        anchorImage = (SimpleDraweeView) skinTitleView.findViewById(R.id.leplayer_title_anchor_img);
        anchorName = (TextView) skinTitleView.findViewById(R.id.leplayer_title_anchor_name);
        anchorFollowBtn = (Button) skinTitleView.findViewById(R.id.leplayer_title_anchor_follow);
        anchorLocation = (TextView) skinTitleView.findViewById(R.id.leplayer_title_anchor_location);
        closeBtn = (SimpleDraweeView) skinTitleView.findViewById(R.id.leplayer_close_btn);
        shareBtn = (SimpleDraweeView) skinTitleView.findViewById(R.id.leplayer_share_btn);
        smallScreenBtn = (SimpleDraweeView) skinTitleView.findViewById(R.id.leplayer_small_screen_btn);
        vodText = (TextView) skinTitleView.findViewById(R.id.leplayer_title_vod_txt);
        liveImage = (SimpleDraweeView) skinTitleView.findViewById(R.id.leplayer_title_live_img);
        roomNameText = (TextView) skinTitleView.findViewById(R.id.leplayer_title_room_name);
        vrGlassBtn = (SimpleDraweeView) skinTitleView.findViewById(R.id.leplayer_vr_glass_btn);
        vrNormalBtn = (SimpleDraweeView) skinTitleView.findViewById(R.id.leplayer_vr_normal_btn);
        vrSensorSwitch = (SimpleDraweeView) skinTitleView.findViewById(R.id.leplayer_vr_sensor_switch);
        closeBtn.setOnClickListener(new CloseClickListener(this));
        shareBtn.setOnClickListener(new ShareClickListener(this));
        vrGlassBtn.setOnClickListener(new VrGlassClickListener(this));
        vrNormalBtn.setOnClickListener(new VrNormalClickListener(this));
        vrSensorSwitch.setOnClickListener(new VrSensorClickListener(this));
        OKLog.d("SkinManager", "mAnchorFollowBtn.setOnClickListener");
        anchorFollowBtn.setOnClickListener(new FollowClickListener(this));
        QaManager.getInstance().bindRevivalButton(shareBtn, (TextView) skinTitleView.findViewById(R.id.qa_revival_btn), roomId);
        if (LiveUtils.isLoggedIn()) {
            if (liveDetailLoader == null) {
                liveDetailLoader = new LiveInfoPresenter();
            }
            liveDetailLoader.queryUser(activity, createEventObservable());
        } else {
            loadLiveDetail();
        }
        hideSkinView();
    }

    // 加载直播间信息
    final void loadLiveDetail() {
        if (liveDetailLoader == null) {
            liveDetailLoader = new LiveInfoPresenter();
        }
        liveDetailLoader.loadLiveDetail(activity, createEventObservable(), roomId, roomParams.direction, roomParams.fromId);
    }

    /**
     * Built once and cached, so repeated loads reuse the same four subscriptions: user success,
     * user error, detail error and detail success.
     */
    final Observable createEventObservable() {
        if (eventObservable != null) return eventObservable;
        eventObservable =
            new Observable()
                .subscribe("queryUserSuccess", new UserInfoAction(this))
                .subscribe("queryUserError", new RefreshAction(this))
                .subscribe("liveDetailError", new MessageAction(this))
                .subscribe("liveDetailSuccess", new LiveDetailAction(this));
        return eventObservable;
    }

    /**
     * 处理播放器事件与状态码
     *
     * @param type    播放器事件
     * @param errCode 状态码
     */
    public final void onPlayerStatus(int type, int errCode) {
        // The status code is handled first and the event type second, so one call can act on both.
        // Codes 600004, 600005 and 600003 all show the same retry tip, report the code as the
        // error and dismiss the follow dialog.
        if (errCode == 600004) {
            if (OKLog.D) {
                OKLog.e("MMM", "====> error StatusCode.MEDIADATA_NETWORK_ERROR");
            }
            showRetryTip("主播正在路上，刷新看看", "重新加载", errCode);
            dismissFollowDialog();
        } else if (errCode == 600005) {
            if (OKLog.D) {
                OKLog.e("MMM", "====> error StatusCode.MEDIADATA_INTERNAL_ERROR");
            }
            showRetryTip("主播正在路上，刷新看看", "重新加载", errCode);
            dismissFollowDialog();
        } else if (errCode == 600003) {
            if (OKLog.D) {
                OKLog.e("MMM", "====> error StatusCode.MEDIADATA_SERVER_ERROR");
            }
            showRetryTip("主播正在路上，刷新看看", "重新加载", errCode);
            dismissFollowDialog();
        } else if (errCode == 500004) {
            if (OKLog.D) {
                OKLog.d("MMM", "====> StatusCode.PLAY_INFO_BUFFERING_START");
            }

            // The buffering start time is stored here. The end time is set at buffering end, and
            // recordStuck runs only after that.
            if (statsReporter != null) {
                statsReporter.setStuckStart(ExceptionReporter.getCurrentMicrosecond());
            }
        } else if (errCode == 500005) {
            if (OKLog.D) {
                OKLog.d("MMM", "====> StatusCode.PLAY_INFO_BUFFERING_END");
            }
            if (statsReporter != null) {
                statsReporter.setStuckEnd(ExceptionReporter.getCurrentMicrosecond());
                statsReporter.recordStuck();
            }
            // The loading tip is cleared and the follow popup scheduled only if the title bar is still
            // in its loading state when buffering ends.
            if (titleBar != null && titleBar.isLoading()) {
                hideLoadingErrorTipView();
                scheduleFollowPopup();
            }
            titleBar.dismissResumeDialog();
        } else if (errCode == 500006) {
            if (OKLog.D) {
                OKLog.d("MMM", "====> StatusCode.PLAY_INFO_VIDEO_RENDERING_START");
            }

            hideLoadingErrorTipView();
            scheduleFollowPopup();
            if (isSkinAvailable()
                    && titleContainer != null
                    && SharedPreferencesUtil.getInt(LIVE_ROOM_NEW_HAND_MODE, 0) == 0) {
                titleContainer.setOnClickListener(new DismissClickListener(this));
                titleContainer.setVisibility(View.VISIBLE);
                slideViewPager.setScrollEnabled(false);
                SharedPreferencesUtil.putInt(LIVE_ROOM_NEW_HAND_MODE, 1);
            }
        }

        switch (type) {
            case 200:
                hideSkinView();
                sdkError = false;
                break;
            case 205:
                // For type 205, codes 500008 and 500001 show the retry tip. Any other code also
                // sets sdkError. Example: onPlayerStatus(205, 500008) matches none of the code
                // branches above, reaches this one, reports 205 through showRetryTip, and leaves
                // sdkError unchanged.
                if (errCode == 500008) {
                    if (OKLog.D) {
                        OKLog.e("MMM", "====> error PlayerEvent.PLAY_ERROR::StatusCode.PLAY_ERROR_NONETWORK");
                    }
                    // The type 205, not the code, is passed as the error value; 205 is
                    // non-negative, so showRetryTip reports it.
                    showRetryTip("主播正在路上，刷新看看", "重新加载", type);
                    dismissFollowDialog();
                } else if (errCode == 500001) {
                    if (OKLog.D) {
                        OKLog.e("MMM", "====> error PlayerEvent.PLAY_ERROR::StatusCode.PLAY_ERROR_PREPARE");
                    }
                    showRetryTip("主播正在路上，刷新看看", "重新加载", type);
                    dismissFollowDialog();
                } else {
                    if (OKLog.D) {
                        OKLog.e("MMM", "====> error PlayerEvent.PLAY_ERROR::else");
                    }
                    showRetryTip("主播正在路上，刷新看看", "重新加载", type);
                    sdkError = true;
                    dismissFollowDialog();
                }

                if (statsReporter != null) {
                    statsReporter.setErrorInfoByCode(205);
                }
                break;
            case 208:
                // Type 208 only stamps the playback start time for the reporter.
                if (statsReporter != null) {
                    statsReporter.setStartTime(ExceptionReporter.getCurrentMicrosecond());
                }
                break;
            default:
                break;
        }
    }

    /**
     * vrMode is set to normal before the check below, so in SKIN_MODE_ANCHOR_INITIAL the skin
     * panel is always made visible. The title views and skinPanel used here come from
     * initSkinView.
     */
    final void switchToVrNormal() {
        vrMode = VR_MODE_NORMAL;
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_SWITCH_TO_VR_NORMAL"));
        titleLayout.setVisibility(View.VISIBLE);
        vrGlassBtn.setVisibility(View.VISIBLE);
        vrNormalBtn.setVisibility(View.GONE);

        if (skinMode == SKIN_MODE_ANCHOR_INITIAL && vrMode == VR_MODE_NORMAL) {
            skinPanel.setVisibility(View.VISIBLE);
        }
        if (skinMode == SKIN_MODE_NORMAL_INITIAL && anchorLayoutForVod != null) {
            if (OKLog.D) {
                OKLog.e("MMM", "mAnchorLayoutForVod.setVisibility(View.VISIBLE); 222");
            }
            anchorLayoutForVod.setVisibility(View.VISIBLE);
        }
    }

    public final void showAnswerView() {
        QaDialogs qaDialog = new QaDialogs();
        // The answer view opens, behind an auth check, only while a Q&A round is running and
        // answering is enabled. Otherwise the reward dialog is tried, and if it reports that it
        // did not show, the activity finishes and the small window closes.
        if (qaState == QA_STATE_START && QaDialogs.isAnswerEnabled()) {
            AuthCheckCallback callback = new AuthCheckCallback(this, qaDialog);
            qaDialog.showAnswerView(activity, callback);
        } else {
            if (null == productView) {
                // Built once from the room items and jump entity at that moment, then reused.
                productView = new RewardDialogManager(activity, liveItems, jumpEntity);
            }
            if (!productView.showRewardDialog(liveOrigin)) {
                LiveUtils.finishAndCloseSmallWindow(activity);
            }
        }
    }

    private void showSkinTip(String roomId) {
        // The tip manager is created on first use. The nickname, reporter and sharer fields it
        // receives are the values held at this call.
        if (welcomeTip == null) welcomeTip = new SkinTipManager();
        welcomeTip.show(this, roomId, skinPanel, defaultViewerNickname, statsReporter, sharerNickName, sharerPin);
    }

    /**
     * A live room (mode 1) got its id: its chat starts here. onResume joins it again on return.
     */
    final void bindRoomId(String roomId) {
        showSkinTip(roomId);
    }

    /**
     * 显示商品弹框
     */
    public final void showProductPopup() {
        // The dialog is created once, using the container height at that moment; later calls reuse
        // it, and changeOrientation updates its bag type. The show event is posted whether or not
        // showIfReady actually displays it.
        if (videoContainer != null) {
            if (productPopup == null) {
                productPopup = new ProductBagDialog(activity, R.style.Dialog_Common);
                productPopup.init(activity,
                        roomId,
                        authorPin,
                        unionId,
                        mtaParam,
                        orientation,
                        videoContainer.getHeight(),
                        new HidePopupClickListener(), style, channel);
            }
            productPopup.showIfReady();
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_SHOW_PRODUCT_POP_WINDOW"));
        }
    }

    /**
     * 显示本场嘉宾弹框
     */
    public final void showAnchorPopup() {
        // ensureWidget returns the popup to keep. For positions other than 0 and 2 the field is
        // left as it was, but the show event is still posted.
        if (videoContainer != null) {
            if (position == 0) {
                anchorPopup = WidgetHelper.ensureWidget(skinPanel, anchorPopup, 0, roomId, authorId, mtaParam, orientation, videoContainer.getHeight(), new HidePopupClickListener());
            } else if (2 == position) {
                anchorPopup = WidgetHelper.ensureWidget(skinPanel, anchorPopup, 1, roomId, authorId, mtaParam, orientation, videoContainer.getHeight(), new HidePopupClickListener());
            }
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_SHOW_ANCHOR_POP_WINDOW"));
        }
    }

    public final void dismissProductPopup() {
        // The hide event is posted only when a popup that was showing has been dismissed.
        if (productPopup != null && productPopup.isShowing()) {
            productPopup.dismiss();
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_WHEN_HIDE_POP_WINDOW"));
        }
    }

    public final void dismissAnchorPopup() {
        if (anchorPopup != null && anchorPopup.isShowing()) {
            anchorPopup.dismiss();
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_WHEN_HIDE_POP_WINDOW"));
        }
    }

    /**
     * Teardown order: tip manager and panel, timers, the VR popup, every queued handler message,
     * then the popups and dialogs. listener is cleared but handler is kept, so later calls can
     * still post to it.
     */
    public final void release() {

        if (welcomeTip != null) {
            welcomeTip.release();
            welcomeTip = null;
        }

        if (skinPanel != null) {
            skinPanel.release();
            skinPanel = null;
        }

        if (playTimeoutTimer != null) {
            playTimeoutTimer.cancel();
            playTimeoutTimer = null;
        }

        if (prepareTask != null) {
            prepareTask.cancel();
            prepareTask = null;
        }

        if (vrTipPopup != null) {
            vrTipPopup.dismiss();
            vrTipPopup = null;
        }

        if (handler != null) {
            // Passing null removes every pending runnable and message, including MSG_HIDE_CONTROLS
            // and MSG_FOLLOW_POPUP.
            handler.removeCallbacksAndMessages(null);
        }

        // These post the hide event only for popups that are still showing. productPopup is then
        // expanded and the reference is dropped.
        dismissAnchorPopup();
        dismissProductPopup();
        if (productPopup != null) {
            productPopup.expand();
            productPopup = null;
        }
        listener = null;
        if (followDialog != null) {
            followDialog.dismiss();
        }
        if (titleBar != null) {
            titleBar.dismissResumeDialog();
        }
        QaManager.reset();
    }

    /**
     * Reached on the first rendered frame and on buffering end while loading. It posts the show of
     * the live UI and stops the play timeout without clearing the timer.
     */
    public final void hideLoadingErrorTipView() {
        if (OKLog.D) {
            OKLog.d("MMM", "SkinManager hideLoadingErrorTipView()");
        }
        if (handler != null) {
            handler.post(new ShowLiveUiRunnable(this));
        }
        if (playTimeoutTimer != null) {
            playTimeoutTimer.cancel();
        }
    }


    private void dismissFollowDialog() {
        if (followDialog != null) {
            followDialog.dismiss();
        }
    }

    public final void scheduleFollowPopup() {
        // followPopupScheduled works as a "popup already scheduled" flag: while it is true, this and
        // resetFollowPopup do nothing, so a pending popup is never pushed back. Only
        // cancelFollowPopup clears it. A followPopupDelaySeconds of 0 turns the follow popup off; a
        // value of 5 posts MSG_FOLLOW_POPUP after 5000 ms.
        if (followPopupScheduled || followPopupDelaySeconds == 0) return;
        followPopupScheduled = true;
        if (handler != null) {
            // Any earlier popup message is removed first, so only one MSG_FOLLOW_POPUP is ever queued.
            handler.removeMessages(MSG_FOLLOW_POPUP);
            handler.sendEmptyMessageDelayed(MSG_FOLLOW_POPUP, followPopupDelaySeconds * 1000);
        }
    }

    public final void resetFollowPopup() {
        scheduleFollowPopup();
    }

    /**
     * The flag is cleared together with the pending message, so the next scheduleFollowPopup can
     * queue a fresh popup.
     */
    public final void cancelFollowPopup() {
        followPopupScheduled = false;
        if (handler != null) {
            handler.removeMessages(MSG_FOLLOW_POPUP);
        }
    }

    /**
     * The hide of the live UI is posted to the handler, while EventBus subscribers are told at
     * once that the skin is hidden.
     */
    final void hideSkinView() {
        if (handler != null) {
            handler.post(new HideLiveUiRunnable(this));
        }
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_HIDE_SKIN_VIEW"));
        if (playTimeoutTimer != null) {
            playTimeoutTimer.cancel();
        }
    }

    /**
     * Posts a reload view with the given texts, then hides the skin and stops the timeout as
     * hideSkinView does. followPopupScheduled is left true, so scheduleFollowPopup does not queue
     * a new popup until cancelFollowPopup runs.
     */
    public final void showErrorTipView(String text, String buttonText) {
        if (OKLog.D) {
            OKLog.e("MMM", "showErrorTipView");
        }

        if (handler != null) {
            handler.post(new ReloadRunnable(this, text, buttonText));
        }
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_HIDE_SKIN_VIEW"));
        if (playTimeoutTimer != null) {
            playTimeoutTimer.cancel();
        }

        // Removing the pending MSG_FOLLOW_POPUP keeps an earlier scheduled follow popup from showing
        // over the error tip.
        if (handler != null) {
            handler.removeMessages(MSG_FOLLOW_POPUP);
        }
    }

    public final void hideSkinLoading() {
        // titleBar exists only after initSkinView.
        titleBar.dismissResumeDialog();
    }

    public final void showSkinLoading() {
        titleBar.showLoading();
    }

    public final void showRetryTip(String tip, String yes, int type) {
        // A negative type shows the tip without reporting. onPlayerStatus passes either a status
        // code or the type 205, both non-negative, so its calls are always reported.
        if (statsReporter != null && type >= 0) {
            statsReporter.setErrorInfoByCode(type);
            statsReporter.reportError();
        }
        // This local listener shadows the listener field, which is left untouched.
        ResumeLiveClickListener listener = new ResumeLiveClickListener(this);
        titleBar.showResumeDialog(tip, yes, listener);
    }

    public final void onResume() {
        if (OKLog.D) {
            OKLog.d("MMM", "SkinEngin onResume");
        }
        // Live rooms re-show the welcome tip, which rejoins the room's messages. A VR room in
        // glasses mode drops back to normal mode, and a running Q&A round is resumed.
        if (roomMode == ROOM_MODE_NORMAL) {
            showSkinTip(roomId);
        }
        if (isVrRoom && vrMode == VR_MODE_VR) {
            switchToVrNormal();
        }

        if (productPopup != null) {
            productPopup.collapse();
        }
        if (qaState == LiveSkinManager.QA_STATE_START) {
            QaManager.getInstance().resume();
        }
    }

    public final void onPause() {
        // Pairs with the showSkinTip call in onResume.
        if (welcomeTip != null) {
            welcomeTip.leaveRoom();
        }
    }


    public final void onHide() {
        // VR rooms hide the bottom bar and any VR tip still showing. Every room loses its pending
        // MSG_HIDE_CONTROLS, so the controls are not hidden after the view is gone.
        if (isVrRoom && bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
        if (isVrRoom) {
            if (activity != null && !activity.isFinishing() && vrTipPopup != null && vrTipPopup.isShowing()) {
                vrTipPopup.dismiss();
            }
        }

        if (handler != null) {
            handler.removeMessages(MSG_HIDE_CONTROLS);
        }
    }

    public final void changeOrientation(int orientation, boolean force) {
        this.orientation = orientation;
        // 1 为横屏
        if (orientation == 1) {
            if (handler != null) {
                handler.post(new EmptyRunnable(this));
            }
            // force selects reverse landscape instead of plain landscape; portrait ignores force.
            // The requested orientation is set only when it differs from the current request.
            if (force) {
                if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    if (OKLog.D) {
                        OKLog.d("MMM", "setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)");
                    }
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            } else {
                if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (OKLog.D) {
                        OKLog.d("MMM", "setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)");
                    }
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        } else {
            if (handler != null) {
                handler.post(new IdleRunnable(this));
            }
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (OKLog.D) {
                    OKLog.d("MMM", "setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)");
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        if (skinPanel != null) {
            skinPanel.setLayoutMode(orientation);
        }

        if (anchorPopup != null) {
            anchorPopup.setPopupType(orientation);
        }

        if (productPopup != null) {
            productPopup.setBagType(orientation);
        }

        if (titleBar != null) {
            titleBar.updateRecommendVisibility(orientation);
        }

        if (followDialog != null) {
            followDialog.setPosition(orientation);
        }

        if (slideViewPager != null) {
            // Sliding depends on orientation, so it is recomputed after the field changes. Turning
            // to landscape always disables it.
            boolean scroll = isSkinAvailable();
            slideViewPager.setScrollEnabled(scroll);
        }

        // pendingFlag mapping: VR room gives 3; otherwise landscape gives 1, portrait with
        // screenState 1 gives 0, and portrait with screenState 0 gives 2. Any other screenState in
        // portrait leaves the previous value unchanged.
        if (isVrRoom) {
            LiveUtils.pendingFlag = 3;
        } else {
            if (this.orientation == 1) {
                LiveUtils.pendingFlag = 1;
            } else if (this.orientation == 0 && screenState == 1) {
                LiveUtils.pendingFlag = 0;
            } else if (this.orientation == 0 && screenState == 0) {
                LiveUtils.pendingFlag = 2;
            }
        }
    }


    public final boolean isSkinAvailable() {
        // Vertical sliding between rooms is allowed only when all four hold: the room is not VOD,
        // it is not a VR room, the screen is not landscape (1), and no Q&A round has started.
        return roomMode != ROOM_MODE_VOD
            && !isVrRoom
            && orientation != 1
            && qaState != QA_STATE_START;
    }

    /**
     * Never requests reverse landscape.
     */
    public final void setOrientation(int orientation) {
        changeOrientation(orientation, false);
    }


    public final boolean isShared() {
        return shared;
    }

    public final void setShared(boolean shared) {
        this.shared = shared;
    }

    /**
     * Each call restarts the 5000 ms MSG_HIDE_CONTROLS delay; onHide removes it.
     */
    final void scheduleControlHide() {
        if (handler != null) {
            handler.removeMessages(MSG_HIDE_CONTROLS);
            // obtainMessage takes a Message from the handler's pool instead of allocating a new
            // one.
            Message msg = handler.obtainMessage();
            msg.what = MSG_HIDE_CONTROLS;
            handler.sendMessageDelayed(msg, 5000);
        }

    }

    public final void share() {
        if (null == shareEntity) {
            if (OKLog.D) {
                OKLog.e("MMM", "null == mShareEntity");
            }
        } else {
            // Sharer and user parameters are added only for a non-empty, non-default nickname. The
            // user value is an encoded group key built from the login pin when logged in, and
            // empty otherwise. Example: nickname Ann while logged out gives url +
            // "&sharer=Ann&user=". The parameters are joined with "&", so the URL is expected to
            // carry a query already.
            String shareUrl = shareEntity.url;
            if (!TextUtils.isEmpty(defaultViewerNickname) && !"神秘观众".equals(defaultViewerNickname)) {
                String shareData = "";
                if (LiveUtils.isLoggedIn()) {
                    String pin = UserUtil.getWJLoginHelper().getPin();
                    shareData = ShareCodeUtil.buildGroupKey(pin, "GROUP_MESSAGE_KEY_PLACEHOLDER");
                }
                shareUrl = shareEntity.url + "&sharer=" + URLEncoder.encode(defaultViewerNickname) + "&user=" + (TextUtils.isEmpty(shareData) ? "" : URLEncoder.encode(shareData));
            }
            if (OKLog.D) {
                OKLog.d("MMM", "showShareDialog : shareUrl -> " + shareUrl + " | shareAvatar -> " + shareEntity.avatar);
            }
            ShareInfo info = new ShareInfo(shareEntity.title, shareEntity.content, shareEntity.content, shareUrl, "", "", shareEntity.avatar, null, "");
            // The share panel is limited to this fixed channel list, and the timeline title joins
            // title and content with a space.
            info.setChannels("Wxfriends,Wxmoments,Sinaweibo,QQfriends,QQzone");
            info.setTitleTimeline(shareEntity.title + " " + shareEntity.content);
            ShareUtil.panel(activity, info);
            // shared is set when the panel opens, not when a share completes.
            shared = true;
        }
    }

    /**
     * 显示关注的按钮
     */
    public final void showFollowAnchorBtn() {
        // Live rooms toggle the panel's keep button and VOD rooms the title's follow button;
        // followState 0 means that button is showing. Other room modes change nothing.
        OKLog.d("SkinManager", "showFollowAnchorBtn");
        if (roomMode == LiveSkinManager.ROOM_MODE_NORMAL) {
            if (skinPanel != null) {
                skinPanel.showKeepButton();
            }
        } else if (roomMode == LiveSkinManager.ROOM_MODE_VOD) {
            if (anchorFollowBtn != null) {
                anchorFollowBtn.setVisibility(View.VISIBLE);
            }
            followState = 0;
        }
    }

    /**
     * 隐藏关注的按钮
     */
    public final void hideFollowAnchorBtn() {
        OKLog.d("SkinManager", "hideFollowAnchorBtn");
        if (roomMode == LiveSkinManager.ROOM_MODE_NORMAL) {
            if (skinPanel != null) {
                skinPanel.hideKeepButton();
            }
        } else if (roomMode == LiveSkinManager.ROOM_MODE_VOD) {
            if (anchorFollowBtn != null) {
                anchorFollowBtn.setVisibility(View.GONE);
            }
            followState = 1;
        }
        // The follow preference flag is stored for every room mode, including modes where no
        // button was hidden.
        SharedPreferencesUtil.putInt(LIVE_FOLLOW_SHOW_MODE, 1);
    }

    public final void showRewardGift(RewardGiftEntity entity) {
        // The gift is dropped without notice while no tip manager or messenger exists.
        if (welcomeTip != null && welcomeTip.getMessenger() != null) {
            welcomeTip.getMessenger().sendReward(entity, viewerAvatarUrl);
        }
    }

    public final boolean checkSdkError() {
        if (OKLog.D) {
            OKLog.e("MMM", "isSDKError : " + sdkError);
        }

        // Returns true, and posts the fetch-error runnable, only while the last generic play error
        // is still set; type 200 clears it.
        if (handler != null && sdkError) {
            handler.post(new FetchErrorRunnable(this));
            return true;
        }

        return false;
    }

    public final void showEndPage() {
        // Both showEndPage and showOfflineView only post to the handler, so the title change
        // happens later on the queue.
        if (handler != null) {
            handler.post(new HideAnchorTitleRunnable(this));
        }
    }

    public final void showOfflineView() {
        if (handler != null) {
            handler.post(new ShowAnchorTitleRunnable(this));
        }
    }

    public final void showQuestion(QuestionEntity entity) {
        // Each Q&A update is ignored while qaPanel is null. Once an update is shown, the comment
        // panel and the share activity are closed.
        if (qaPanel != null) {
            qaPanel.showQuestion(entity);
            removeShareActivity();
        }
    }

    public final void showResult(ResultEntity entity) {
        if (qaPanel != null) {
            qaPanel.showResult(entity);
            removeShareActivity();
        }
    }

    public final void showWinner(WinnerEntity entity) {
        if (qaPanel != null) {
            qaPanel.showWinner(entity);
            removeShareActivity();
        }
    }

    private void removeShareActivity() {
        if (skinPanel != null) {
            skinPanel.dismissCommentPanel();
        }
        // Passes 1 and the share activity's class name to ActivityNumController.
        ActivityNumController.removeActivity(1, "com.weltetia.app.mall.basic.ShareActivity");
    }

    /**
     * 加载上下滑动页的背景图，并开启滑动
     */
    final void updateSlideViews() {
        // Needs both slide views and at least one neighbour. Each neighbour present gets its
        // blurred image, with the room background used while loading, on failure and for an empty
        // URL. Scrolling is turned on even when only one neighbour exists.
        if (slideViewPager != null && slideTotal != null && (slideTotal.pre != null || slideTotal.next != null)
                && prevSlideView != null && nextSlideView != null) {
            if (slideTotal.pre != null) {
                SimpleDraweeView preImage = (SimpleDraweeView) prevSlideView.findViewById(R.id.slide_view_img);
                JDImageUtils.displayImage(slideTotal.pre.blurredImg, preImage,
                        new JDDisplayImageOptions().showImageOnFail(R.drawable.leplayer_room_bg)
                                .showImageForEmptyUri(R.drawable.leplayer_room_bg)
                                .showImageOnLoading(R.drawable.leplayer_room_bg));
            }
            if (slideTotal.next != null) {
                SimpleDraweeView nextImage = (SimpleDraweeView) nextSlideView.findViewById(R.id.slide_view_img);
                JDImageUtils.displayImage(slideTotal.next.blurredImg, nextImage,
                        new JDDisplayImageOptions().showImageOnFail(R.drawable.leplayer_room_bg)
                                .showImageForEmptyUri(R.drawable.leplayer_room_bg)
                                .showImageOnLoading(R.drawable.leplayer_room_bg));
            }
            slideViewPager.setScrollEnabled(true);
        }
    }

    /**
     * Callbacks for the skin layer; no method of this class calls any of them.
     */
    public interface SkinListener {
        void onSkinShow(String importId);

        void onSkinUrl(String url);

        void onSkinAction(String comeFrom, String importId, String hint);

        void onSkinPay(String code, String description, String tip);

        void onSkinClosed();

        void onSkinText(String text);

        void onSkinToggle(String key, boolean on);

        void onSkinToggleWithCode(String key, boolean on, int appId);

        void onSkinRetry();

        void onSkinOrientation(int orientation);

        void onSkinStatus(int status);
    }

    public interface PlayerStatusListener {
        void onPlayerStatus(int type, int errCode);
    }

    /**
     * Stored by the constructor and cleared by release.
     */
    public interface EntityListener {
        void playVideo(ReportFactory.ReportInfo info);
    }

    /**
     * Given to both popups. A click only posts the hide event; this listener dismisses nothing
     * itself.
     */
    private final class HidePopupClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_WHEN_HIDE_POP_WINDOW"));
        }
    }
}
