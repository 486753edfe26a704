/*
 * Builds the overlay shown on top of a live video room: a ViewPager that hosts the room's pages,
 * plus the comment list, lottery cards, gift and coupon popups, and the audience, product and
 * thumbs-up counters. Data setters called from outside either write straight into views or buffer
 * the value in a pending field until the views exist. Taps arrive through onClick and are turned
 * into SkinListener callbacks, EventBus events and click-tracking calls. layoutMode (0 or 1) picks
 * sizes and margins for several views and is pushed to them through setLayoutMode. release()
 * cancels timers, dismisses popups and clears every handler queue once the room is left.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.FollowOrUnfollowRequester;
import com.jd.lib.mylive.help.LiveSkinManager;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.help.PeriodicTimer;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.model.entity.CommentEntity;
import com.jd.lib.mylive.model.entity.LiveDetailExtraEntity;
import com.jd.lib.mylive.model.entity.LiveLotteryEntity;
import com.jd.lib.mylive.model.entity.LiveRecommendProductEntity;
import com.jd.lib.mylive.model.entity.LotteryEntity;
import com.jd.lib.mylive.model.entity.PopupSkuEntity;
import com.jd.lib.mylive.model.entity.RewardGiftEntity;
import com.jd.lib.mylive.model.entity.UserTagConfigEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.view.adapter.CommentAdapter;
import com.jd.lib.mylive.view.animation.CouponOverlayController;
import com.jd.lib.mylive.view.animation.GiftQueueView;
import com.jd.lib.mylive.view.animation.LiveRoomOverlay;
import com.jd.lib.mylive.view.animation.LotteryController;
import com.jd.lib.mylive.view.animation.LotteryIconManager;
import com.jd.lib.mylive.view.animation.PhoneBindHelper;
import com.jd.lib.mylive.view.animation.PopupSkuBubble;
import com.jd.lib.mylive.view.animation.RecommendProductView;
import com.jd.lib.mylive.view.animation.RewardGiftView;
import com.jd.lib.mylive.view.animation.RewardTipView;
import com.jd.lib.mylive.view.animation.ShareEntry;
import com.jd.lib.mylive.view.animation.ThumbsUpView;
import com.jd.lib.mylive.view.animation.UserTagUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A RelativeLayout that owns the room overlay's views and state, and listens both for taps and for
 * the end of a praise carom run.
 */
public final class LiveSkinView extends RelativeLayout implements View.OnClickListener, PraiseCaromAnimView.OnPraiseCaromListener {
    /**
     * Layout mode. Branches test for 0 and treat any other value like 1. It is read when lottery
     * views, the gift queue and the reward dialog are created, so those keep the mode they were
     * built with.
     */
    public int layoutMode;
    public RecommendProductView luckyDrawView;
    public CouponOverlayController redPacketView;
    public PopupSkuBubble popupSkuView;
    public ShareEntry redPacketDialog;
    public RewardDialog rewardDialog;
    public UserTagUtils rankingView;
    /**
     * Created empty in the constructor so that reads such as roomDetail.groupId work before real
     * room data is assigned.
     */
    public LiveDetailExtraEntity roomDetail;
    public LiveRoomOverlay lotteryDialog;
    /**
     * Timer of the room's banner, started on resume and stopped on stop by the activity. No banner
     * is built in this version, so it stays null.
     */
    public PeriodicTimer liveBanner;
    View commentMask;
    /**
     * Created in the constructor, so it runs posted work on the looper of the thread that built
     * this view.
     */
    Handler mainHandler;
    ThumbsUpView thumbsUpView;
    RelativeLayout contentLayout;
    /**
     * Buffers icons that arrive before audienceIconsLayout exists; they can be applied later
     * through updateAudienceIcons.
     */
    List<String> pendingAudienceIcons;
    /**
     * Holds the raw count string until audienceCountView exists.
     */
    String pendingAudienceCount;
    TextView audienceCountView;
    /**
     * Holds the raw count string until productCountView exists.
     */
    String pendingProductCount;
    TextView productCountView;
    TextView thumbCountText;
    LinearLayout bottomLayout;
    TextView bottomText;
    MarqueeTextView marqueeView;
    /**
     * Holds marquee text that arrives before bottomLayout and marqueeView exist.
     */
    String pendingNickname;
    SimpleDraweeView closeIcon;
    SimpleDraweeView floatImage;
    SimpleDraweeView rewardButtonIcon;
    SimpleDraweeView avatarIcon;

    LinearLayout anchorLayout;
    TextView titleView;
    TextView descView;
    ImageView avatarView;
    Button followButton;
    RelativeLayout bottomBar;
    Button shopButton;
    Button cartButton;
    PraiseCaromAnimView praiseCaromView;
    View commentSendButton;
    PopupWindow commentPopup;
    EditText commentEdit;
    /**
     * Lottery entries in arrival order. addLottery and relayoutLotteryViews only handle lists of
     * one or two entries.
     */
    ArrayList<LiveLotteryEntity> lotteryList;
    /**
     * When true, updateFloatIconLayout shows the float image even in mode 1. addLottery resets it
     * to false.
     */
    boolean floatIconPending;
    View commentPanel;
    InputMethodManager inputMethodManager;
    /**
     * Follow state from setRoomInfo. A value of 1 from a logged-in user hides the follow button in
     * bindAnchorInfo.
     */
    int followStatus;
    String imageUrl;
    String title;
    String subtitle;
    private String venderId;
    AudienceIconsLayout audienceIconsLayout;
    /**
     * Must be true for a tap on floatImage to do anything.
     */
    boolean floatIconEnabled;
    /**
     * The entry that addLottery last built a card for; kept across calls, so a call with a null
     * entity can reuse it.
     */
    LiveLotteryEntity currentLottery;
    LiveSkinManager.SkinListener liveListener;
    LotteryIconManager lotteryEntryView;
    private boolean pendingFlag;
    private String liveTag;
    private PhoneBindHelper loginHelper;
    LotteryController shareView;
    private UserTagConfigEntity userTagConfig;
    private List<String> customTags;
    GiftQueueView giftView;
    private RewardGiftView rewardGiftView;
    private ViewPager viewPager;
    List<CommentEntity> commentEntities;
    Context context;
    RecyclerView productRecycler;
    CommentAdapter productAdapter;
    List<DanMuItemView> danmuViews;
    LinearLayoutManager recyclerLayoutManager;
    DanMuItemView danmuView;
    long createTime;
    LinearLayout lotteryContainer;
    LinearLayout giftContainer;
    TextView nicknameView;
    private int messageWidth;
    Handler messageHandler;
    /**
     * Receives comment entities posted by postCommentMessage. It is final and built in the
     * constructor, so it is never null.
     */
    private final Handler commentHandler;

    Runnable refreshRunnable;

    // Lazily builds the comment input popup and shows it at the bottom of the view.
    static void showCommentInput(LiveSkinView skinView) {
        if (skinView.commentPanel == null || skinView.commentMask == null || skinView.commentSendButton == null) {
            skinView.commentPanel = LayoutInflater.from(skinView.context).inflate(R.layout.activity_video_live_room_comment, null);
            skinView.commentMask = skinView.commentPanel.findViewById(R.id.leplayer_comment_mask);
            skinView.commentEdit = (EditText) skinView.commentPanel.findViewById(R.id.leplayer_comment_edit_text);
            skinView.commentSendButton = skinView.commentPanel.findViewById(R.id.leplayer_comment_send);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) skinView.commentEdit.getLayoutParams();
            if (layoutParams != null) {
                // The input is as wide as the screen minus 106dp. Example: a 1080px-wide screen at
                // density 3 gives 1080 - 318 = 762px.
                layoutParams.width = DPIUtil.getDefaultDisplay().getWidth() - DPIUtil.dip2px(106.0F);
                skinView.commentEdit.setLayoutParams(layoutParams);
            }
        }
        if (skinView.commentPopup == null) {
            skinView.commentPopup = new PopupWindow(skinView.commentPanel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            skinView.commentPopup.setFocusable(true);
            skinView.commentPopup.setOutsideTouchable(true);
            skinView.commentPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99252525")));
            // The panel shrinks above the keyboard instead of being covered by it.
            skinView.commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            skinView.commentPopup.showAtLocation(skinView, Gravity.BOTTOM, 0, 0);
            skinView.commentPopup.setOnDismissListener(new CommentDismissListener(skinView));
        }
        // The send button and the mask get their listeners again on every call, so a rebuilt panel
        // is wired as well.
        skinView.commentSendButton.setOnClickListener(skinView);
        skinView.commentMask.setOnTouchListener(new CommentMaskTouchListener(skinView));
        skinView.commentEdit.addTextChangedListener(new CommentTextWatcher(skinView));
        skinView.commentPopup.update();
        skinView.commentPopup.showAtLocation(skinView, Gravity.BOTTOM, 0, 0);
        // The keyboard is requested from a posted runnable, so it runs only after the popup shown
        // just above has been handled.
        skinView.mainHandler.postDelayed(new ShowSoftInputRunnable(skinView), 0L);
    }

    // Re-applies the layout of the lottery views for the current layout mode.
    static void relayoutLotteryViews(LiveSkinView skinView) {
        // The container is expected to hold one LotteryView per list entry, at the same index. A
        // list of any other size changes nothing.
        if (skinView.lotteryList.size() == 1) {
            ((LotteryView) skinView.lotteryContainer.getChildAt(0)).updateLayoutMode(skinView.layoutMode);
            // Mode 0 places the card at the left, 17dp from the top and 10dp from the left. Any
            // other mode places it at the right, 12dp from the right and 25dp from the top.
            if (skinView.layoutMode == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = DPIUtil.dip2px(17.0F);
                params.leftMargin = DPIUtil.dip2px(10.0F);
                params.gravity = Gravity.LEFT;
                skinView.lotteryContainer.getChildAt(0).setLayoutParams(params);
                skinView.lotteryContainer.getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = DPIUtil.dip2px(12.0F);
                params.topMargin = DPIUtil.dip2px(25.0F);
                params.gravity = Gravity.RIGHT;
                skinView.lotteryContainer.getChildAt(0).setLayoutParams(params);
                skinView.lotteryContainer.getChildAt(0).setVisibility(View.VISIBLE);
            }
        } else if (skinView.lotteryList.size() == 2) {
            ((LotteryView) skinView.lotteryContainer.getChildAt(0)).updateLayoutMode(skinView.layoutMode);
            ((LotteryView) skinView.lotteryContainer.getChildAt(1)).updateLayoutMode(skinView.layoutMode);
            if (skinView.layoutMode == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = DPIUtil.dip2px(17.0F);
                params.leftMargin = DPIUtil.dip2px(10.0F);
                params.gravity = Gravity.LEFT;
                skinView.lotteryContainer.getChildAt(0).setLayoutParams(params);
                skinView.lotteryContainer.getChildAt(1).setLayoutParams(params);
                skinView.lotteryContainer.getChildAt(0).setVisibility(View.VISIBLE);
                skinView.lotteryContainer.getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = DPIUtil.dip2px(12.0F);
                params.topMargin = DPIUtil.dip2px(25.0F);
                params.gravity = Gravity.RIGHT;
                skinView.lotteryContainer.getChildAt(0).setLayoutParams(params);
                skinView.lotteryContainer.getChildAt(1).setLayoutParams(params);
                skinView.lotteryContainer.getChildAt(0).setVisibility(View.VISIBLE);
                // With two entries in mode 1, only the first card stays visible. This matches the
                // rule in addLottery that mode 1 shows a card only while the list holds a single
                // entry.
                skinView.lotteryContainer.getChildAt(1).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mode 1 gives a short, wide list (295 x 95dp); any other mode gives a narrow, tall one (216 x
     * 177dp). The params are changed in place and setLayoutParams is not called here.
     */
    static void resizeCommentList(LiveSkinView skinView, int mode) {
        if (skinView.productRecycler != null) {
            if (mode == 1) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skinView.productRecycler.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = DPIUtil.dip2px(95.0F);
                    layoutParams.width = DPIUtil.dip2px(295.0F);
                }
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skinView.productRecycler.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = DPIUtil.dip2px(177.0F);
                    layoutParams.width = DPIUtil.dip2px(216.0F);
                }
            }
        }
    }

    static void openLotteryPage(LiveSkinView skinView, LiveLotteryEntity entity) {
        if (skinView.lotteryDialog == null) {
            skinView.lotteryDialog = new LiveRoomOverlay();
        }
        // Builds the page URL from the entry's base URL and three query values, which are not
        // encoded. Example: base "u", group "G", vender "V", code "A" gives
        // "u?liveId=G&venderId=V&activityCode=A". The context must be a BaseActivity for the cast
        // below.
        StringBuilder builder = new StringBuilder(entity.xViewUrl);
        builder.append("?");
        builder.append("liveId=").append(skinView.roomDetail.groupId);
        builder.append("&venderId=").append(entity.venderId);
        builder.append("&activityCode=").append(entity.activityCode);
        skinView.lotteryDialog.showXView((BaseActivity) skinView.context, builder.toString(), null);
    }

    static void updateAudienceIcons(LiveSkinView skinView, List<String> icons) {
        // A null or empty list leaves the current icons as they are.
        if (icons != null && icons.size() > 0) {
            skinView.audienceIconsLayout.setIcons(icons);
        }
    }

    /**
     * Gives the lottery entry its container, tracking parameter and listener before show(), so
     * that show() uses the current layout mode and these settings.
     */
    static void showLotteryEntry(LiveSkinView skinView, boolean animate) {
        skinView.lotteryEntryView.setContainer(skinView.contentLayout);
        skinView.lotteryEntryView.setMtaParam(skinView.roomDetail.jdmtaStr);
        skinView.lotteryEntryView.setListener(new LotteryEntryListener(skinView));
        skinView.lotteryEntryView.show(skinView.layoutMode, animate);
    }

    /**
     * Does nothing without a listener. The tracking parameter joins the room's tracking string and
     * the count, e.g. "abc_3".
     */
    static void sendVirtualLike(LiveSkinView skinView, int count) {
        if (skinView.liveListener != null) {
            skinView.liveListener.onSkinOrientation(count);
            JDMtaUtils.onClickWithPageId(skinView.context, getPositionPrefix(skinView.roomDetail.position) + "LiveVideo_LikeVirtual",
                    VideoLiveRoomActivity.class.getSimpleName(), skinView.roomDetail.jdmtaStr + "_" + count, "Live_Room");
        }
    }

    // Stops stacking comments from the end once the list holds more items than fit the layout.
    static void updateCommentStacking(LiveSkinView skinView, int mode) {
        if (skinView.recyclerLayoutManager != null && skinView.productAdapter != null && skinView.layoutMode >= 0) {
            // Example: in mode 0 with 6 items (6 > 5), stack-from-end is switched off. Nothing
            // here switches it back on.
            int threshold = mode == 1 ? 3 : 5;
            if (skinView.productAdapter.getItemCount() > threshold && skinView.recyclerLayoutManager.getStackFromEnd()) {
                skinView.recyclerLayoutManager.setStackFromEnd(false);
            }
        }
    }

    // Adds the floating image once; returns whether it was added.
    static boolean addFloatImage(LiveSkinView skinView) {
        boolean added = false;
        // The floatImage == null check limits this to one float image per view. The image is added
        // even when no URL is given, but then it stays GONE.
        if (skinView.roomDetail.liveDetailFloatEntity != null && skinView.contentLayout != null && skinView.floatImage == null) {
            skinView.floatImage = new SimpleDraweeView(skinView.context);
            skinView.floatImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.dip2px(82.0F),
                    DPIUtil.dip2px(55.0F));
            params.rightMargin = DPIUtil.dip2px(14.0F);
            params.topMargin = DPIUtil.dip2px(39.0F);
            // The float image is placed 39dp below the audience layout and aligned to the right
            // edge; updateFloatIconLayout later sets the same rules with a top margin that depends
            // on the mode.
            params.addRule(RelativeLayout.BELOW, R.id.leplayer_audience_layout);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            skinView.floatImage.setLayoutParams(params);
            if (!TextUtils.isEmpty(skinView.roomDetail.liveDetailFloatEntity.img)) {
                JDImageUtils.displayImage(skinView.roomDetail.liveDetailFloatEntity.img, skinView.floatImage, null, false,
                        new FloatImageLoadListener(skinView), null);
            } else {
                skinView.floatImage.setVisibility(View.GONE);
            }
            skinView.floatImage.setOnClickListener(skinView);
            skinView.contentLayout.addView(skinView.floatImage);
            added = true;
        }
        return added;
    }

    static void initPopupSkuLayout(LiveSkinView skinView) {
        // Both controllers are tied to contentLayout and cartButton, so those views must exist
        // before this is called.
        skinView.luckyDrawView = new RecommendProductView(skinView.context, skinView.contentLayout, skinView.cartButton, skinView);
        skinView.luckyDrawView.setListener(new RecommendProductListener(skinView));
        skinView.redPacketView = new CouponOverlayController(skinView.context, skinView.contentLayout, skinView.cartButton, skinView);
        skinView.redPacketView.setListener(new CouponListener(skinView));
    }

    public LiveSkinView(Context context, LiveSkinManager.SkinListener skinListener) {
        super(context);
        layoutMode = 0;
        mainHandler = new Handler();
        pendingAudienceIcons = new ArrayList<>();
        floatIconEnabled = false;
        floatIconPending = false;
        roomDetail = new LiveDetailExtraEntity();
        lotteryList = new ArrayList<>();
        pendingFlag = false;
        danmuViews = new ArrayList<>();
        // Runnable built once and reused for the danmu views.
        refreshRunnable = new DanMuScrollRunnable(this);
        createTime = System.currentTimeMillis();
        commentEntities = new ArrayList<>();
        commentHandler = new CommentMessageHandler(this);

        this.context = context;

        if (Log.D){
            Log.d("MMM","LiveSkinView initView()");
        }
        // The pager fills the view below a 51dp top margin. Page 1 is selected at the start, so
        // the pages at index 0 and 1 are both built by LiveRoomPagerAdapter.
        ViewPager pager = new ViewPager(this.context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = DPIUtil.dip2px(51.0F);
        pager.setLayoutParams(params);
        pager.setAdapter(new LiveRoomPagerAdapter(this));
        pager.setCurrentItem(1);
        pager.addOnPageChangeListener(new PageChangeListener(this));
        this.viewPager = pager;
        this.addView(this.viewPager);
        // The listener and helpers are set after the pager is added, so the adapter must not need
        // them while it is being attached.
        this.liveListener = skinListener;
        this.thumbsUpView = new ThumbsUpView(this.context);
        this.lotteryEntryView = new LotteryIconManager(this.context);
        this.loginHelper = new PhoneBindHelper(this.context);
        this.shareView = new LotteryController(context, this);
    }

    /**
     * popupSkuView depends on contentLayout, so showPopupSku calls this only after the layout has
     * been built.
     */
    final void initPopupSku() {
        this.popupSkuView = new PopupSkuBubble(this.context, this.contentLayout, this);
    }

    public final void updateBottomLayout(int mode) {
        // The test uses the field layoutMode, not the parameter. Mode 1 gives the bottom text a
        // 250dp width; any other mode gives it 155dp, which is also saved in messageWidth. Both
        // versions sit 70dp from the left and 14dp above the bottom.
        if(this.bottomText!=null && layoutMode>=0) {

            if(mode == 1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.dip2px(250.0F),DPIUtil.dip2px(43.0F));
                params.setMargins(DPIUtil.dip2px(70.0F), 0, 0, DPIUtil.dip2px(14.0F));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                this.bottomText.setLayoutParams(params);
            } else {
                messageWidth = DPIUtil.dip2px(155.0F);
                LayoutParams params = new LayoutParams(messageWidth, DPIUtil.dip2px(43.0F));
                params.setMargins(DPIUtil.dip2px(70.0F), 0, 0, DPIUtil.dip2px(14.0F));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                this.bottomText.setLayoutParams(params);
            }

        }
    }

    /**
     * Click event ids get the prefix "Sec" only when position is 2, e.g. "SecLiveVideo_Head";
     * every other position uses no prefix.
     */
    static String getPositionPrefix(int pos) {
        if (pos == 2) {
            return "Sec";
        }
        return "";
    }

    @Override
    public final void onClick(View view) {
        // A tap on shopButton feeds both the thumbs-up view and the carom counter. The carom view
        // reports the run's total later through onPraiseCaromEnd.
        if (view == shopButton) {
            if (thumbsUpView != null) {
                thumbsUpView.onTap();
            }

            if (praiseCaromView != null) {
                praiseCaromView.addHit();
            }
        } else {
            String eventId;
            String pageName;
            if (view == cartButton) {
                EventBus.getDefault().post(new LiveEvent("EVENTTYPE_GO_TO_ITEM_LIST"));
                Context ctx = context;
                eventId = getPositionPrefix(roomDetail.position) + "LiveVideo_ProductList";
                pageName = VideoLiveRoomActivity.class.getSimpleName();
                JDMtaUtils.onClickWithPageId(ctx, eventId, pageName, LiveUtils.joinWithUnderscore(roomDetail.jdmtaStr, LiveUtils.pendingFlag), "Live_Room");
            } else if (view == bottomText) {
                // Logged-in users first go through the bind-phone check, with RefreshListener as
                // its callback. Others are sent to login with the room id. The click is tracked in
                // both cases.
                if (LiveUtils.isLoggedIn()) {
                    if (loginHelper != null && roomDetail != null) {
                        loginHelper.checkBindPhone(roomDetail.groupId, roomDetail.bindPhone, roomDetail.bindPhoneUrl, new RefreshListener(this));
                    }
                } else {
                    LiveUtils.enterLiveAfterLogin((BaseActivity) context, roomDetail.groupId);
                }

                JDMtaUtils.onClickWithPageId(context, "LiveVideo_RoomChattingInput", VideoLiveRoomActivity.class.getSimpleName(), LiveUtils.joinWithUnderscore(LiveUtils.pendingLiveId, LiveUtils.pendingFlag, (LiveUtils.isLoggedIn() ? "1" : "0")),
                        "Live_Room");
            } else if (view == rewardButtonIcon) {
                if (LiveUtils.isLoggedIn()) {
                    // The dialog is built once with the mode, tags and custom tags that are
                    // current at that moment; later changes to them do not reach it.
                    if (rewardDialog == null) {
                        rewardDialog = new RewardDialog((BaseActivity) context, R.style.Dialog_Reward, layoutMode, roomDetail.groupId, liveTag, customTags);
                        rewardDialog.setAnchorId(roomDetail.jdmtaStr);
                    }
                    rewardDialog.showRewardDialog();
                } else {
                    LiveUtils.enterLiveAfterLogin((BaseActivity) context, roomDetail.groupId);
                }
                JDMtaUtils.onClickWithPageId(context, "LiveVideo_RoomReward", VideoLiveRoomActivity.class.getSimpleName(), LiveUtils.joinWithUnderscore(roomDetail.jdmtaStr, LiveUtils.pendingFlag, LiveUtils.isLoggedIn() ? "1" : "0"),
                        "Live_Room");
            } else if (view == floatImage) {
                // Without floatIconEnabled the tap is ignored and nothing is tracked.
                if (floatIconEnabled) {
                    JDMtaUtils.onClickWithPageId(context, getPositionPrefix(roomDetail.position) + "LiveVideo_FloatIcon", VideoLiveRoomActivity.class.getSimpleName(), roomDetail.jdmtaStr,
                            "Live_Room");
                    JumpUtil.execJump(context, roomDetail.liveDetailFloatEntity.jump, 0);
                    LiveUtils.postJumpOffEvent();
                }
            } else if (view == commentSendButton) {
                if (commentEdit != null) {
                    // Trimmed text that is not empty is first shown in the local list as a type-0
                    // comment, then sent through the listener. The popup is dismissed even when
                    // nothing was sent.
                    String text = commentEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        postCommentMessage(new CommentEntity(0, text, roomDetail.petName, false, roomDetail.isUserPlus, rankingView == null ? -1 : rankingView.getLastLabel()));
                        sendChatMessageAtLevel(text, roomDetail.isUserPlus);
                        commentEdit.setText("");
                    }
                }

                if (commentPopup != null && commentPopup.isShowing()) {
                    commentPopup.dismiss();
                }
            } else if (view == anchorLayout) {
                EventBus.getDefault().post(new LiveEvent("EVENTTYPE_GO_TO_ANCHOR"));
                Context ctx = context;
                eventId = getPositionPrefix(roomDetail.position) + "LiveVideo_Head";
                pageName = VideoLiveRoomActivity.class.getSimpleName();
                JDMtaUtils.onClickWithPageId(ctx, eventId, pageName, roomDetail.jdmtaStr, "Live_Room");
            } else if (view == followButton) {
                if (LiveUtils.isLoggedIn()) {
                    // Follows the vender given to setRoomInfo. FollowResultListener gets the
                    // tapped view, which it can use to update the button.
                    FollowOrUnfollowRequester.requestFollow((BaseActivity) context, 1, venderId, 1, new FollowResultListener(this, view));
                } else {
                    LiveUtils.enterLiveAfterLogin((BaseActivity) context, roomDetail.groupId);
                }
                JDMtaUtils.onClickWithPageId(context, "LiveVideo_RoomLiveConcern", VideoLiveRoomActivity.class.getSimpleName(), LiveUtils.joinWithUnderscore(roomDetail.jdmtaStr, "1", LiveUtils.isLoggedIn() ? "1" : "0"),
                        "Live_Room");
            } else {
                // closeIcon hides the whole bottom layout. A tap on any other view falls through
                // without doing anything.
                if (view == closeIcon) {
                    bottomLayout.setVisibility(View.GONE);

                    JDMtaUtils.onClickWithPageId(context, getPositionPrefix(roomDetail.position) + "LiveVideo_CloseRadio", VideoLiveRoomActivity.class.getSimpleName(), roomDetail.jdmtaStr, "Live_Room");
                }
            }
        }
    }

    @Override
    public final void onPraiseCaromEnd(int count) {
        if (Log.D){
            Log.e("MMM", "onPraiseCaromEnd: " + count);
        }
        // Runs shorter than 5 are not passed to the listener, but every run, including short ones,
        // is added to rankingView.
        if (count >= 5 && liveListener != null) {
            liveListener.onSkinStatus(count);
        }
        if (rankingView != null) {
            rankingView.addDzk(count);
        }

    }

    public final void setBulletList(ArrayList<String> strings) {
        if (thumbsUpView != null) {
            thumbsUpView.setImageUrls(strings);
        }
    }

    public final void setThumbCount(int count) {
        if (thumbsUpView != null) {
            thumbsUpView.setCount(count);
        }
    }

    /**
     * The caller sets the level here. sendChatMessageAtLevel instead uses the ranking view's last
     * label, or -1 when there is no ranking view.
     */
    public final void sendChatMessage(String text, boolean isPlus, int level) {
        if (liveListener != null) {
            liveListener.onSkinToggleWithCode(text, isPlus, level);
            JDMtaUtils.onClickWithPageId(context, getPositionPrefix(roomDetail.position) + "LiveVideo_MessageSendVirtual", VideoLiveRoomActivity.class.getSimpleName(), roomDetail.jdmtaStr,
                    "Live_Room");
        }
    }

    public final void sendChatMessageAtLevel(String text, boolean isPlus) {
        if (liveListener != null) {
            liveListener.onSkinToggleWithCode(text, isPlus, rankingView == null ? -1 : rankingView.getLastLabel());
            JDMtaUtils.onClickWithPageId(context, getPositionPrefix(roomDetail.position) + "LiveVideo_MessageSendVirtual", VideoLiveRoomActivity.class.getSimpleName(), roomDetail.jdmtaStr,
                    "Live_Room");
        }
    }

    /**
     * Only stores the values. bindAnchorInfo reads them later, so this call has to come first for
     * the header to show them.
     */
    public final void setRoomInfo(String anchorVenderId, String anchorImageUrl, String groupName, String groupNotice, int status) {
        venderId = anchorVenderId;
        imageUrl = anchorImageUrl;
        title = groupName;
        subtitle = groupNotice;
        followStatus = status;
    }

    void updateFloatIconLayout(int mode) {
        // The top margin is 39dp in mode 0 and 22.5dp otherwise, below the audience layout and
        // aligned right.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.dip2px(82.0F), DPIUtil.dip2px(55.0F));
        if (mode == 0) {
            params.rightMargin = DPIUtil.dip2px(14.0F);
            params.topMargin = DPIUtil.dip2px(39.0F);
        } else {
            params.rightMargin = DPIUtil.dip2px(14.0F);
            params.topMargin = DPIUtil.dip2px(22.5F);
        }

        params.addRule(RelativeLayout.BELOW,R.id.leplayer_audience_layout);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The float image is placed and shown in mode 0, or in mode 1 while floatIconPending is
        // set. Otherwise a visible image is hidden. Both changes are posted, so they run after the
        // current layout work.
        if (floatImage != null && (mode == 0 || floatIconPending)) {
            floatImage.setLayoutParams(params);
            this.post(new ShowLiveViewRunnable(this));
        } else if (floatImage != null && floatImage.getVisibility() == View.VISIBLE) {
            this.post(new HideViewRunnable(this));
        }
    }

    public final void dismissCommentPanel() {
        if (commentPopup != null && commentPopup.isShowing()) {
            commentPopup.dismiss();
        }

    }

    /**
     * Comments go through commentHandler as what=1, arg1=2, with the entity in obj, so the list is
     * updated from that handler's queue and not from the caller's stack.
     */
    private void postCommentMessage(CommentEntity entity) {
        Message message = commentHandler.obtainMessage();
        message.what = 1;
        message.arg1 = 2;
        message.obj = entity;
        commentHandler.sendMessage(message);
    }

    public final void addDanmu(int type, String name, String content, String tag) {
        // An item is made only when the type is positive, the name is not empty and nicknameView
        // exists; otherwise the call is dropped. The name is shortened to fit 67dp in the nickname
        // paint. The new item is added to danmuViews, not to the view tree.
        if (type > 0) {
            if (!TextUtils.isEmpty(name)) {
                if (null != nicknameView) {
                    name = LiveUtils.ellipsizeWithDots(name, nicknameView.getPaint(), DPIUtil.dip2px(67));
                    if (Log.D){
                        Log.d("MMM", "nickName : " + name
                                + " | type : " + type
                                + " | code : " + content);
                    }
                    DanMuItemView itemView = new DanMuItemView(context);
                    itemView.setPadding(DPIUtil.dip2px(10), 0, DPIUtil.dip2px(10), 0);
                    itemView.show(type, name, content, tag);
                    danmuViews.add(itemView);
                }
            }
        }
    }

    public final void addComment(int type, String content, String name, boolean isPlus, boolean isUserPlus) {
        int level = rankingView != null ? rankingView.getLastLabel() : -1;
        this.addCommentWithLevel(type, content, name, isPlus, isUserPlus, level);
    }

    public final void addCommentWithLevel(int type, String content, String name, boolean isPlus, boolean isUserPlus, int level) {
        // An empty or null name is replaced by a fixed fallback name before the comment is queued.
        if (TextUtils.isEmpty(name)) {
            name = "神秘观众";
        }

        postCommentMessage(new CommentEntity(type, content, name, isPlus, isUserPlus, level));
    }

    public final void setAudienceIcons(ArrayList<String> icons) {
        if (audienceIconsLayout != null) {
            audienceIconsLayout.setIcons(icons);
        } else {
            // Until the layout exists, the latest list replaces any buffered one. icons must not
            // be null on this path, because addAll needs a collection.
            pendingAudienceIcons.clear();
            pendingAudienceIcons.addAll(icons);
        }
    }

    public final void setAudienceCount(String count) {
        if (audienceCountView != null) {
            // Long.parseLong throws NumberFormatException for text that is not a number; that is
            // not caught here. Counts of 10000 or more are divided by 10000 as a float and rounded
            // half-up to two decimals. Example: 123456 gives 12.3456, shown as "12.35" with the
            // unit suffix.
            long parValue=Long.parseLong(count);
            if (parValue >= 10000)
            {
                BigDecimal bigDecimal = new BigDecimal(parValue / 10000F);
                count = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "万";
            }
            // A count of zero or less hides the label. Any positive count is shown with the person
            // suffix appended, and a hidden label is made visible again.
            if(parValue<=0)
            {
                audienceCountView.setVisibility(View.GONE);
            }else {
                audienceCountView.setText(count + "人");
                if (audienceCountView.getVisibility() == View.GONE) {
                    audienceCountView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            pendingAudienceCount = count;
        }
    }

    public final void setProductCount(String count) {
        if (productCountView != null) {
            // Example: 250 is shown as "100" and 0 is shown as "0". Only a negative count hides
            // the label.
            long productCount = Long.parseLong(count);
            // the shown value is capped at 100
            productCount=productCount>100?100:productCount;
            if(productCount<0){
                productCountView.setVisibility(View.GONE);
            }else {
                productCountView.setText(String.valueOf(productCount));
                if (productCountView.getVisibility() == View.GONE) {
                    productCountView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            pendingProductCount = count;
        }
    }

    public final void updateRecommendProduct(LiveRecommendProductEntity entity, boolean showNow) {
        if (entity != null) {
            // Type 2 goes to the coupon controller and type 1 to the product view. Any other type,
            // or a controller that does not exist yet, drops the entity. showNow shows it at once;
            // otherwise it is queued.
            if (2 == entity.type) {
                if (redPacketView != null) {
                    if (showNow) {
                        redPacketView.show(entity);
                    } else {
                        redPacketView.enqueue(entity);
                    }
                }
            } else if (1 == entity.type && luckyDrawView != null) {
                if (showNow) {
                    luckyDrawView.showProduct(entity);
                } else {
                    luckyDrawView.addProduct(entity);
                }
            }
        }
    }

    public final void showPopupSku(PopupSkuEntity entity) {
        if(entity != null) {
            if(popupSkuView == null) {
                this.initPopupSku();
            }

            // The click listener is set again on every call, before the bubble is shown 56dp from
            // its anchor.
            popupSkuView.setListener(new ProductClickListener(this));
            popupSkuView.show(entity, DPIUtil.dip2px(56));
        }

    }

    public final void showRewardDialog() {
        if (redPacketDialog == null) {
            redPacketDialog = new ShareEntry(context, contentLayout, this);
        }
        // The dialog is built once against contentLayout, but its share listener is replaced on
        // every call.
        redPacketDialog.setShareClickListener(new ShareClickListener(this));
        redPacketDialog.show();
    }

    public final void showRewardGift(String id, String nickName, String type, String name, String userImg, String gif, String fullScreenGif, int duration) {
        if (rewardGiftView == null) {
            rewardGiftView = new RewardGiftView(context, contentLayout, this);
        }
        if(giftView==null)
        {
            // The queue view takes the layout mode at creation and keeps it.
            giftView=new GiftQueueView(context,giftContainer,layoutMode);
        }
        RewardGiftEntity rewardGiftEntity = new RewardGiftEntity();
        rewardGiftEntity.id = LiveUtils.parseLongOrDefault(id);
        rewardGiftEntity.nickName = nickName;
        rewardGiftEntity.gif = gif;
        rewardGiftEntity.fullScreenGif = fullScreenGif;
        rewardGiftEntity.name = name;
        rewardGiftEntity.userImg = userImg;
        rewardGiftEntity.type = type;
        rewardGiftEntity.duration = duration;

        // Type "1" goes to the full reward view and hides the share entry; type "3" goes to the
        // queue view. Other types are built but not shown. A null type throws when equals is
        // called.
        if (rewardGiftEntity.type.equals("1")) {
            if (rewardGiftView != null) {
                rewardGiftView.addGift(rewardGiftEntity);
                if (redPacketDialog != null) {
                    redPacketDialog.hide();
                }
            }
        }else if(rewardGiftEntity.type.equals("3")){
            if(giftView!=null){
                giftView.addGift(rewardGiftEntity);
            }
        }
    }


    public final void setMarqueeText(String text) {
        if (!TextUtils.isEmpty(text)) {
                if (bottomLayout != null && marqueeView != null) {
                    if (mainHandler != null) {
                        // The text is applied from a posted runnable, so it runs after any layout
                        // work already queued.
                        mainHandler.post(new SetAnchorNoticeRunnable(this, text));
                    }
                } else {
                    pendingNickname = text;
                }
        }

    }


    public final void setLayoutMode(int mode) {
        // The field is set first, so the posted refresh and the float-icon update both see the new
        // mode.
        layoutMode = mode;
        if (mainHandler != null) {
            mainHandler.post(new RefreshStateRunnable(this, mode));
        }
        updateFloatIconLayout(mode);
    }

    public final void buyProduct(String groupId, String detailsUrl) {
        if (liveListener != null) {
            liveListener.onSkinAction("正在去购买", groupId, detailsUrl);
        }
        if (rankingView != null) {
            rankingView.addDsd();
        }

    }

    public final void addToCart(String groupId, String detailsUrl) {
        if (liveListener != null) {
            liveListener.onSkinPay("已将宝贝添加至购物车", groupId, detailsUrl);
        }
        if (rankingView != null) {
            rankingView.addDsd();
        }

    }

    public final void followShop(String title) {
        if (liveListener != null) {
            liveListener.onSkinText(title);
        }

    }

    public final void joinShop(String url) {
        if (liveListener != null) {
            liveListener.onSkinUrl(url);
        }

    }

    public final void followAnchor() {
        if (liveListener != null) {
            liveListener.onSkinClosed();
        }

    }

    public final void notifyPlayerAction(String groupId) {
        if (liveListener != null) {
            liveListener.onSkinShow(groupId);
        }

    }

    public final void getCoupon() {
        if (liveListener != null) {
            liveListener.onSkinRetry();
        }
    }

    public final void enableLotteryEntry() {
        if (lotteryEntryView != null) {
            // Only marks the entry as loaded; nothing is redrawn here.
            lotteryEntryView.loaded = true;
        }

    }

    public final void refreshLotteryEntry() {
        if (lotteryEntryView != null) {
            lotteryEntryView.hide();
        }

    }

    public final void showKeepButton() {
        if (followButton != null) {
            followButton.setVisibility(View.VISIBLE);
        }

    }

    public final void hideKeepButton() {
        if (followButton != null) {
            followButton.setVisibility(View.GONE);
        }

    }

    public final void setLotteryEntity(LotteryEntity entity) {
        if (lotteryEntryView != null) {
            lotteryEntryView.setEntity(entity);
        }

    }

    public final void askAnchorExplain(String content, boolean isPlus) {
        if (liveListener != null) {
            this.liveListener.onSkinToggle(content, isPlus);
        }

    }

    public final String getLotteryText() {
        return lotteryEntryView != null ? lotteryEntryView.getLabel() : "";
    }

    public final void updateLotteryEntity(LotteryEntity entity) {
        if (lotteryEntryView != null) {
            // Uses the layout mode current at the time of the call.
            lotteryEntryView.showDelayed(entity, layoutMode);
        }

    }

    public final void showRewardTip() {
        // The tip and its exposure tracking only happen while contentLayout is visible.
        if (contentLayout != null && contentLayout.getVisibility() == View.VISIBLE) {
            (new RewardTipView(context, contentLayout)).show();
            JDMtaUtils.onClickWithPageId(context, "LiveVideo_RoomBoneExpo", VideoLiveRoomActivity.class.getSimpleName(),
                    LiveUtils.joinWithUnderscore(roomDetail.jdmtaStr, LiveUtils.pendingFlag, 1), "Live_Room");
        }

    }

    public final void showRewardDescription(String tag) {
        liveTag = tag;
    }

    public final void showRewardTips(List<String> tags) {
        customTags = tags;
    }

    public final void setUserTagConfig(UserTagConfigEntity entity) {
        userTagConfig=entity;
        // rankingView is a shared instance from getInstance, so reset() in release affects that
        // shared object.
        rankingView= UserTagUtils.getInstance();
        rankingView.setConfig(entity);
    }

    public final void addLottery(LiveLotteryEntity entity) {
        // The card's layout params match the ones relayoutLotteryViews applies for the same mode.
        LotteryView lotteryView = new LotteryView(context, layoutMode);
        if (layoutMode == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = DPIUtil.dip2px(17);
            params.leftMargin = DPIUtil.dip2px(10);
            params.gravity = Gravity.LEFT;
            lotteryView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DPIUtil.dip2px(12);
            params.topMargin = DPIUtil.dip2px(25);
            params.gravity = Gravity.RIGHT;
            lotteryView.setLayoutParams(params);
        }

        // With a null entity, a one-entry list uses its only entry and a two-entry list uses the
        // second. Any other size keeps the previous currentLottery, which must already be set for
        // the time checks below.
        if (entity == null) {
            if (lotteryList.size() == 1) {
                currentLottery = lotteryList.get(0);
            } else if (lotteryList.size() == 2) {
                currentLottery = lotteryList.get(1);
            }
        } else {
            currentLottery = entity;
        }

        // Times come from the entry, not the device clock. The card is hidden when the entry has
        // ended or has no page URL. Example with currentTime 1000, preDuration 300, duration 600:
        // a start of 1200 (< 1300) binds state 1; a start of 1500 (< 1900) binds state 0; a start
        // of 2000 hides it.
        long currentTime = currentLottery.currentTime;
        if (currentLottery.endTime < currentTime || TextUtils.isEmpty(currentLottery.xViewUrl)) {
            this.post(new HideLotteryRunnable(this, lotteryView));
        } else if (currentLottery.startTime < currentLottery.preDuration + currentTime) {
            lotteryView.bindEntity(1, currentLottery);
            this.post(new DisableLotteryRunnable(this, lotteryView));
        } else if (currentLottery.startTime < currentLottery.preDuration + currentTime + currentLottery.duration) {
            lotteryView.bindEntity(0, currentLottery);
            this.post(new EnableLotteryViewRunnable(this, lotteryView));
        } else {
            this.post(new HideLotteryRunnable(this, lotteryView));
        }

        lotteryView.setOnClickListener(new LotteryClickListener(this));
        lotteryView.setListener(new LotteryListener(this,lotteryView));
        // In mode 1 a lottery shows only while the list holds exactly one entry. The runnables
        // posted above run later still and can change visibility again.
        if (lotteryList.size() != 1 && layoutMode == 1) {
            lotteryView.setVisibility(GONE);
        } else {
            lotteryView.setVisibility(VISIBLE);
        }

        // Clearing the pending flag before the float-icon update hides the float image in mode 1
        // once a lottery card is added.
        this.floatIconPending = false;
        this.updateFloatIconLayout(layoutMode);
        this.lotteryContainer.addView(lotteryView);

    }

    public final void addPendingLottery(LiveLotteryEntity entity) {
        if (entity != null) {
            // A null entity is not added, but addLottery still runs and rebuilds a card from the
            // current list.
            this.lotteryList.add(entity);
        }

        this.addLottery(null);
    }

    public final void release() {
        // Each helper with a timer is cancelled before its field is cleared, so no later callback
        // reaches a view that was dropped. lotteryEntryView only has its callbacks cancelled and
        // keeps its reference.
        if (luckyDrawView != null) {
            this.luckyDrawView.cancelAndClear();
            this.luckyDrawView = null;
        }

        if (this.popupSkuView != null) {
            this.popupSkuView.cancelTimer();
            this.popupSkuView = null;
        }

        if (this.redPacketDialog != null) {
            this.redPacketDialog.cancelTimer();
            this.redPacketDialog = null;
        }

        if (thumbsUpView != null) {
            thumbsUpView.stop();
            thumbsUpView = null;
        }


        if (rewardGiftView != null) {
            rewardGiftView.cancelTimer();
            rewardGiftView = null;
        }
        if (lotteryEntryView != null) {
            lotteryEntryView.cancelCallbacks();
        }

        if (commentPopup != null) {
            if (commentPopup.isShowing()) {
                commentPopup.dismiss();
            }
            commentPopup = null;
        }

        // All three handler queues are emptied, so posted runnables and queued comments do not run
        // after release.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        if(commentHandler!=null){
            commentHandler.removeCallbacksAndMessages(null);
        }

        if(this.messageHandler!=null){
            messageHandler.removeCallbacksAndMessages(null);
        }


        if (rankingView != null) {
            rankingView.reset();
        }

        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismissRewardDialog();
        }

        if (giftView != null) {
            giftView.release();
        }

        if (lotteryList != null) {
            lotteryList.clear();
        }

    }

    // Fills the anchor header with avatar, title, notice and follow button state.
    static void bindAnchorInfo(LiveSkinView skinView) {
        if (skinView.avatarView != null) {
            JDImageUtils.displayImage(skinView.imageUrl, skinView.avatarView,
                    new JDDisplayImageOptions().setPlaceholder(18).displayer(new JDRoundedBitmapDisplayer(200)));
        }
        if (!TextUtils.isEmpty(skinView.title) && skinView.titleView != null) {
            skinView.titleView.setText(skinView.title);
            // The title is measured with no width limit. If the result is wider than 140dp, the
            // width is capped at 140dp; shorter titles keep their layout width.
            int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            skinView.titleView.measure(makeMeasureSpec, makeMeasureSpec);
            int measuredWidth = skinView.titleView.getMeasuredWidth();
            if (skinView.titleView.getLayoutParams() != null && measuredWidth > DPIUtil.dip2px(140.0F)) {
                skinView.titleView.getLayoutParams().width = DPIUtil.dip2px(140.0F);
            }
        }
        if (!TextUtils.isEmpty(skinView.subtitle) && skinView.descView != null) {
            skinView.descView.setText(skinView.subtitle);
        }
        if (skinView.followButton != null) {
            // The follow button is hidden only for a logged-in user whose follow status is 1;
            // guests always see it.
            if (LiveUtils.isLoggedIn() && skinView.followStatus == 1) {
                skinView.followButton.setVisibility(View.GONE);
            } else {
                skinView.followButton.setVisibility(View.VISIBLE);
            }
        }
    }

    static void initThumbsUpView(LiveSkinView skinView) {
        if (skinView.thumbsUpView != null) {
            skinView.thumbsUpView.setContainer(skinView.bottomBar);
            skinView.thumbsUpView.setTextView(skinView.thumbCountText);
            skinView.thumbsUpView.setListener(new ThumbsCountListener(skinView));
            // The thumbs-up view starts as soon as it is wired to the bottom bar.
            skinView.thumbsUpView.start();
        }
    }

    /**
     * Uses the same width rule as showCommentInput: screen width minus 106dp. It can be called
     * again later to recompute the width, and does nothing before the panel has been inflated.
     */
    static void updateCommentEditWidth(LiveSkinView skinView) {
        if (skinView.commentEdit != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) skinView.commentEdit.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = DPIUtil.getDefaultDisplay().getWidth() - DPIUtil.dip2px(106.0F);
                skinView.commentEdit.setLayoutParams(layoutParams);
            }
        }
    }

}
