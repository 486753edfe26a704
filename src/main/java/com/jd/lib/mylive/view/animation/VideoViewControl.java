/*
 * Creates the video view, its control skin, a full-screen play bar and a product bag inside the
 * room's video container. It also moves the video frame between small portrait, top-aligned and
 * full-screen layouts. Layout choices read roomMode, screenState, orientation and isVrRoom from
 * the LiveSkinManager on each call, so they follow its current state. The listener classes in this
 * package keep a reference to one instance and read or write its package-private fields during
 * animations and clicks. The views that the show, move and convert methods touch are created by
 * addPlaySkinView; before that they are null and skipped, and onDestroy removes them again.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.CountDown;
import com.jd.lib.mylive.help.LiveSkinManager;
import com.jd.lib.mylive.help.PlayEngine;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.widget.ProductBagView;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/**
 * 管理videoview加入、视频view容器全屏的控制。
 */
public final class VideoViewControl {
    /**
     * Package-private so the click listeners can pass it to onClickWithPageId; it is set only when
     * the constructor gets a non-null room.
     */
    Context context;
    /**
     * Null when the constructor was given no room; most methods check it before reading room
     * state.
     */
    LiveSkinManager liveRoom;
    /**
     * Bar holding the full-screen play icon. addPlaySkinView creates it only for ROOM_MODE_NORMAL
     * with screenState 1 and orientation 0; in every other case it stays null.
     */
    RelativeLayout playContainer;

    private PlayEngine skinEngine;
    private RelativeLayout videoContainer;
    /**
     * Taken from the room's titleFrame. It holds the video view and is the target of every layout
     * and animation change; the update listeners cast its params to RelativeLayout.LayoutParams.
     */
    FrameLayout videoFrame;
    private ImageView playIcon;
    private View videoView;
    private ProductBagView productBagView;
    /**
     * Created only in the VOD branch of addPlaySkinView. cancelHideTimer stops it without clearing
     * the field; onDestroy clears it.
     */
    private CountDown hideProgressTimer;
    /**
     * Time of the last recorded click in ms. It starts at 0, so the first isClickIntervalElapsed
     * call returns true.
     */
    private long lastClickTime;
    /**
     * These sizes are converted once from dp when the instance is built.
     */
    private final int alignTopMargin = DPIUtil.dip2px(99);
    private final int videoHeight = DPIUtil.dip2px(211);
    private final int playRightMargin = DPIUtil.dip2px(17);
    private final int playIconSize = DPIUtil.dip2px(20);
    private final int playTopMargin = DPIUtil.dip2px(12);
    /**
     * Places the 44 dp play bar so its bottom edge meets the bottom of the top-margined video: 99
     * + 211 - 44 = 266 dp from the top, ending at 310 dp, which is 99 + 211.
     */
    private final int fullScreenTopMargin = alignTopMargin + videoHeight - DPIUtil.dip2px(44);
    /**
     * Set true when the screenState 0 animation of moveToAlignTop ends, and false when either path
     * of moveToNormalState ends. addVideoView reads it to choose top-aligned params in screenState
     * 0.
     */
    boolean isAlignTop = false;
    private boolean fromSmall = false;
    /**
     * Set false by showVideoProgress and true by hideVideoProgress, and only when a skin view
     * exists. The tap toggle shows the bar when it is true; onResume branches on it as well.
     */
    boolean isProgressVisible = true;
    /**
     * Mode passed to IjkVideoView: 0 while aligned to the top, 1 otherwise. addVideoView reapplies
     * it whenever the view is attached.
     */
    int aspectRatioMode = 1;

    // 对齐顶部时的播放比例
    static void applyAlignTopAspectRatio(VideoViewControl control) {
        control.aspectRatioMode = 0;
        control.setAspectRatio(control.aspectRatioMode);
    }

    // 回到正常状态时的播放比例
    static void applyNormalAspectRatio(VideoViewControl control) {
        control.aspectRatioMode = 1;
        control.setAspectRatio(control.aspectRatioMode);
    }

    public VideoViewControl(Context context, PlayEngine skinEngine, final LiveSkinManager liveRoom) {
        // With a null room the constructor returns before assigning anything, so context, engine
        // and views stay null and later calls mostly do nothing.
        if (liveRoom == null) {
            if (Log.E) {
                Log.d("MMM", "ERROR : mSkinEngin == null !!!");
            }
            return;
        }
        this.context = context;
        this.skinEngine = skinEngine;
        this.liveRoom = liveRoom;
        // The container and frame belong to the room and are not created here; this class only
        // adds children to them and removes them again.
        videoContainer = liveRoom.videoContainer;
        videoFrame = liveRoom.titleFrame;
    }

    /**
     * 添加视频的UI（暂停、下一个等有播放组件加入）
     */
    public final void addPlaySkinView() {
        // Without a play engine nothing is created: no video view, no skin, no play bar.
        if (skinEngine != null) {
            // 新建videoview
            videoView = skinEngine.createVideoView();
            addVideoView();// 加入到本地videoview
            // 加入视频的UI容器及初始化按钮
            if (Log.D) {
                Log.d("MMM", "addPlaySkinView");
            }
            if (videoContainer != null && skinEngine != null && liveRoom != null) {
                if (skinEngine.getSkinView() != null) {
                    // VOD rooms in screenState 1 with orientation 0 get a skin of fixed video
                    // height, the auto-hide timer and the product bag below the skin. Every other
                    // case gets a bottom-aligned, wrap-content skin.
                    if (liveRoom.roomMode == LiveSkinManager.ROOM_MODE_VOD
                            && liveRoom.screenState == 1
                            && liveRoom.orientation == 0) {
                        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
                        videoContainer.addView(skinEngine.getSkinView(), lps);
                        // In both branches the progress bar starts hidden; showSkinView and the
                        // convert methods show it later.
                        skinEngine.getSkinView().hideProgress();

                        if (Log.D) {
                            Log.d("MMM", "hideVideoProgressDelayed");
                        }
                        // 开始计时，自动隐藏进度条
                        hideProgressTimer = new HideProgressTimer(this).start();
                        if (Log.D) {
                            Log.d("MMM", "start timer");
                        }

                        // 增加产品包UI
                        productBagView = new ProductBagView(context);
                        productBagView.init((BaseActivity)context, liveRoom.roomId, liveRoom.authorPin, liveRoom.unionId,
                                liveRoom.mtaParam, liveRoom.style, liveRoom.channel);
                        // The bag takes whatever the container's current height leaves below the
                        // skin. For example, a 1,800 px container with a 600 px videoHeight gives
                        // a 1,200 px bag aligned to the bottom.
                        RelativeLayout.LayoutParams productBagParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, videoContainer.getHeight() - videoHeight);
                        productBagParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        videoContainer.addView(productBagView, productBagParams);
                        // Added hidden while its products load. showSkinView and
                        // convertVideoViewToSmallLandScape show it; the landscape switch and
                        // hidePlayViews hide it.
                        productBagView.setVisibility(View.GONE);
                        productBagView.loadProducts();
                    } else {
                        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        videoContainer.addView(skinEngine.getSkinView(), lps);
                        skinEngine.getSkinView().hideProgress();
                    }
                }
                // 手机竖屏切换播放按钮
                if (liveRoom.roomMode == LiveSkinManager.ROOM_MODE_NORMAL
                        && liveRoom.screenState == 1
                        && liveRoom.orientation == 0) {

                    // Created GONE and shown later by showSkinView or
                    // convertVideoViewToSmallLandScape. Its icon sits 12 dp below the bar's top
                    // and 17 dp from its right edge.
                    playContainer = new RelativeLayout(context);
                    RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(44));
                    lps.topMargin = fullScreenTopMargin;

                    playIcon = new ImageView(context);
                    playIcon.setImageResource(R.drawable.icon_play_fullscreen);
                    RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(playIconSize, playIconSize);
                    rparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rparams.topMargin = playTopMargin;
                    rparams.rightMargin = playRightMargin;
                    playIcon.setOnClickListener(new FullScreenClickListener(this));
                    playContainer.addView(playIcon, rparams);
                    videoContainer.addView(playContainer, lps);
                    playContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Passes 1 directly and leaves aspectRatioMode alone, so a later addVideoView reapplies the
     * stored mode, which is 0 while top-aligned.
     */
    public final void removeVideoView() {
        videoFrame.removeView(videoView);
        setAspectRatio(1);
    }

    /**
     * onResume的时候动态计算播放UI的高度（横竖屏不同）
     */
    public final void onResume() {
        if (Log.D) {
            Log.d("MMM", "VideoViewControl onResume");
        }
        // The cart badge is refreshed on every resume, whatever the room mode.
        if (productBagView != null) {
            productBagView.refreshCartBadge();
        }

        if (null != liveRoom && liveRoom.roomMode == LiveSkinManager.ROOM_MODE_VOD) {
            // fromSmall, set by markFromSmall, makes this call hide the bar when isProgressVisible
            // is true and show it otherwise, and then clears itself. Without it, the bar is shown
            // only when isProgressVisible is true. Each change is also posted on EventBus.
            if (fromSmall) {
                if (Log.D) {
                    Log.d("MMM", "VideoViewControl fromSmall");
                }
                if (isProgressVisible) {
                    hideVideoProgress();
                    EventBus.getDefault().post(new LiveEvent("EVENTTYPE_HIDE_VIDEO_PROGRESS"));
                } else {
                    showVideoProgress();
                    EventBus.getDefault().post(new LiveEvent("EVENTTYPE_SHOW_VIDEO_PROGRESS"));
                }
                fromSmall = false;
            } else {
                if (isProgressVisible) {
                    showVideoProgress();
                    EventBus.getDefault().post(new LiveEvent("EVENTTYPE_SHOW_VIDEO_PROGRESS"));
                }
            }
        }
    }

    public final void markFromSmall() {
        // Affects only the next VOD onResume, which resets it.
        fromSmall = true;
    }

    public final void addVideoView() {
        if (Log.D) {
            Log.d("MMM", "addVideoView" + " | isAlignTop : " + isAlignTop);
        }
        // No view is added when the room reports an SDK error or the container is missing.
        if (liveRoom != null && !liveRoom.checkSdkError() && videoContainer != null) {
            // A view that already has a parent is not added again, so repeated calls leave it
            // where it is.
            if (videoView != null && videoView.getParent() == null) {
                if (videoFrame != null) {
                    // The stored aspect ratio is applied before the view is attached.
                    setAspectRatio(aspectRatioMode);

                    videoFrame.addView(videoView);
                    RelativeLayout.LayoutParams alignParams = null;
                    // Small portrait outside VR uses the fixed video height, top-aligned at 0 for
                    // VOD and at alignTopMargin for ROOM_MODE_NORMAL; any other mode leaves the
                    // frame's params unchanged. In screenState 0 after moveToAlignTop has
                    // finished, the frame is top-aligned. Every other case fills the parent.
                    if (liveRoom.screenState == 1
                            && liveRoom.orientation == 0
                            && !liveRoom.isVrRoom) {
                        if (liveRoom.roomMode == LiveSkinManager.ROOM_MODE_VOD) {
                            alignParams = createTopParams();
                        } else if (liveRoom.roomMode == LiveSkinManager.ROOM_MODE_NORMAL) {
                            alignParams = createAlignTopParams();
                        }
                    } else if (isAlignTop && liveRoom.screenState == 0) {
                        alignParams = createTopParams();
                    } else {
                        alignParams = createMatchParams();
                    }

                    if (alignParams != null) {
                        videoFrame.setLayoutParams(alignParams);
                    }
                }
            }
        }
    }

    public final void convertVideoViewToLandScape(boolean isPortrait) {
        // Records the click time so that isClickIntervalElapsed measures from this switch.
        lastClickTime = System.currentTimeMillis();
        if (Log.D) {
            Log.d("MMM", "convertVideoViewToLandScape");
        }
        if (liveRoom != null && videoFrame != null) {
            // rootView 切换为全屏显示，并切换为横屏
            liveRoom.changeOrientation(1, isPortrait);
            // The frame fills its parent in landscape.
            videoFrame.setLayoutParams(createMatchParams());

            if (playContainer != null) {
                playContainer.setVisibility(View.GONE);
            }

            if (Log.D) {
                Log.d("MMM", "convertVideoViewToLandScape, cancel timer");
            }
            // The auto-hide timer is stopped so it cannot later hide the progress bar that is
            // shown below.
            cancelHideTimer();

            // 切换右上角按钮为返回“小屏按钮”，关闭按钮不展示
            if (liveRoom != null) {
                if (liveRoom.closeBtn != null) {
                    liveRoom.closeBtn.setVisibility(View.GONE);
                }
                if (liveRoom.smallScreenBtn != null) {
                    liveRoom.smallScreenBtn.setVisibility(View.VISIBLE);
                    // Each switch sets a new QuitScreenClickListener, replacing the previous one.
                    liveRoom.smallScreenBtn.setOnClickListener(new QuitScreenClickListener(this));
                }
            }
            // 控件切换为横屏展示
            if (liveRoom.roomMode == LiveSkinManager.ROOM_MODE_VOD) {
                if (skinEngine != null && skinEngine.getSkinView() != null) {
                    RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    skinEngine.getSkinView().setLayoutParams(lps);
                    showVideoProgress();
                    EventBus.getDefault().post(new LiveEvent("EVENTTYPE_SHOW_VIDEO_PROGRESS"));
                    skinEngine.getSkinView().setLandscapeLayout();
                    if (productBagView != null) {
                        productBagView.setVisibility(View.GONE);
                    }
                }
                // Removing the container listener stops taps from toggling the progress bar in
                // landscape.
                setContainerClickListener(false);
            }
        }
    }

    public final void convertVideoViewToSmallLandScape() {
        if (Log.D) {
            Log.d("MMM", "convertVideoViewToSmallLandScape");
        }
        if (liveRoom != null && videoFrame != null) {
            // rootView 切换为小屏显示
            liveRoom.setOrientation(0);
            if (liveRoom.roomMode == LiveSkinManager.ROOM_MODE_NORMAL) {
                videoFrame.setLayoutParams(createAlignTopParams());
            } else if (liveRoom.roomMode == LiveSkinManager.ROOM_MODE_VOD) {
                videoFrame.setLayoutParams(createTopParams());
            }

            if (liveRoom.roomMode == LiveSkinManager.ROOM_MODE_NORMAL && playContainer != null) {
                // The play bar comes back only while the skin panel is visible, so it stays hidden
                // if, for example, moveToAlignTop hid the panel.
                if (liveRoom.skinPanel != null && liveRoom.skinPanel.getVisibility() == View.VISIBLE) {
                    playContainer.setVisibility(View.VISIBLE);
                }
            }
            // 控件切换为竖屏
            if (liveRoom.roomMode == LiveSkinManager.ROOM_MODE_VOD) {
                if (skinEngine != null && skinEngine.getSkinView() != null) {
                    RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
                    skinEngine.getSkinView().setLayoutParams(lps);
                    showVideoProgress();
                    EventBus.getDefault().post(new LiveEvent("EVENTTYPE_SHOW_VIDEO_PROGRESS"));
                    skinEngine.getSkinView().setPortraitLayout();
                    if (productBagView != null) {
                        productBagView.setVisibility(View.VISIBLE);
                    }
                }
                // Reattaches the tap toggle; setContainerClickListener adds it only when the room
                // is now in screenState 1 with orientation 0 and is not a VR room.
                setContainerClickListener(true);
            }
        }

        // The button swap runs even when the frame check above failed, as long as the room has the
        // buttons.
        if (liveRoom != null && liveRoom.smallScreenBtn != null) {
            liveRoom.smallScreenBtn.setVisibility(View.GONE);
        }
        if (liveRoom != null && liveRoom.closeBtn != null) {
            liveRoom.closeBtn.setVisibility(View.VISIBLE);
        }

        // In VOD, showVideoProgress above has just set isProgressVisible to false. So this call
        // shows the bar again only when markFromSmall was called, then clears fromSmall; otherwise
        // it only refreshes the cart badge.
        onResume();
    }

    /**
     * Small portrait params for ROOM_MODE_NORMAL: the fixed video height, pushed down by
     * alignTopMargin, so that moveToAlignTop can translate the frame up by the same amount.
     */
    private RelativeLayout.LayoutParams createAlignTopParams() {
        RelativeLayout.LayoutParams alignParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
        alignParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        alignParams.topMargin = alignTopMargin;
        return alignParams;
    }

    /**
     * Same height with no margin; used for VOD small portrait and for the top-aligned screenState
     * 0 layout.
     */
    private RelativeLayout.LayoutParams createTopParams() {
        RelativeLayout.LayoutParams alignParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
        alignParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return alignParams;
    }

    /**
     * Fills the parent; used in landscape and as the default in addVideoView.
     */
    private static RelativeLayout.LayoutParams createMatchParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public final View getVideoView() {
        return videoView;
    }

    /**
     * 显示播放组件 隐藏时也会走到
     */
    public final void showSkinView() {
        if (Log.D) {
            Log.d("MMM", "showSkinView");
        }
        if (liveRoom != null) {
            // The progress bar is shown whenever a skin exists, in every room mode.
            if (skinEngine != null && skinEngine.getSkinView() != null) {
                showVideoProgress();
                EventBus.getDefault().post(new LiveEvent("EVENTTYPE_SHOW_VIDEO_PROGRESS"));
            }

            // The play bar appears only for ROOM_MODE_NORMAL in small portrait.
            if (playContainer != null && liveRoom.roomMode == LiveSkinManager.ROOM_MODE_NORMAL
                    && liveRoom.screenState == 1
                    && liveRoom.orientation == 0) {
                playContainer.setVisibility(View.VISIBLE);
            }
            // VOD small portrait uses the portrait skin, sends skin clicks to full screen and
            // shows the bag. Every other state gets the landscape skin.
            if (liveRoom.roomMode == LiveSkinManager.ROOM_MODE_VOD
                    && liveRoom.screenState == 1
                    && liveRoom.orientation == 0) {
                if (skinEngine != null && skinEngine.getSkinView() != null) {
                    skinEngine.getSkinView().setPortraitLayout();
                    skinEngine.getSkinView().setOnSkinClickListener(new SkinViewClickListener(this));
                }
                if (productBagView != null) {
                    productBagView.setVisibility(View.VISIBLE);
                }
            } else {
                if (skinEngine != null && skinEngine.getSkinView() != null) {
                    skinEngine.getSkinView().setLandscapeLayout();
                }
            }
            // 竖屏小屏或者直播
            if (((liveRoom.roomMode == LiveSkinManager.ROOM_MODE_VOD
                    && liveRoom.screenState == 0
                    && liveRoom.orientation == 0)
                    || liveRoom.isVrRoom)
                    // 展示弹单按钮
                    && liveRoom != null && liveRoom.skinPanel != null && liveRoom.skinPanel.roomDetail.popupSkuEntity != null
                    && (liveRoom.skuList == null || liveRoom.skuList.size() <= 0)) {
                // The popup product is shown for VOD in screenState 0 with orientation 0, or in
                // any VR room. It also requires the panel to have a popup product and the SKU list
                // to be null or empty.
                skinEngine.getSkinView().showPopupSku(liveRoom.skinPanel.roomDetail.popupSkuEntity);
            }
        }
    }

    /**
     * 隐藏播放组件
     */
    public final void hidePlayViews() {
        // Only the play bar and the bag are hidden; the skin and its progress bar keep their
        // state.
        if (playContainer != null) {
            playContainer.setVisibility(View.GONE);
        }
        if (productBagView != null) {
            productBagView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示进度条
     */
    final void showVideoProgress() {
        if (Log.D) {
            Log.d("MMM", "showVideoProgress");
        }
        if (skinEngine != null && skinEngine.getSkinView() != null) {
            // The flag changes only when a skin exists; if there is none, isProgressVisible keeps
            // its old value.
            skinEngine.getSkinView().showProgress();
            isProgressVisible = false;
        }
    }

    /**
     * 隐藏进度条
     */
    final void hideVideoProgress() {
        if (Log.D) {
            Log.d("MMM", "hideVideoProgress");
        }
        if (skinEngine != null && skinEngine.getSkinView() != null) {
            skinEngine.getSkinView().hideProgress();
            isProgressVisible = true;
        }
    }

    public final void setContainerClickListener(boolean setListener) {
        // Passing true while the room is outside that state leaves any listener already set in
        // place.
        if (setListener) {
            if (videoContainer != null && liveRoom != null) {
                // Attached only in the mode-3 small portrait state outside a VR room. Passing
                // false always clears the listener.
                if (liveRoom.roomMode == LiveSkinManager.ROOM_MODE_VOD
                        && liveRoom.screenState == 1
                        && liveRoom.orientation == 0
                        && !liveRoom.isVrRoom
                        ) {
                    videoContainer.setOnClickListener(new ProgressToggleClickListener(this));
                }
            }
        } else {
            if (videoContainer != null) {
                videoContainer.setOnClickListener(null);
            }
        }
    }

    /**
     * 竖屏对齐顶部
     */
    public final void moveToAlignTop() {
        if (Log.D) {
            Log.d("MMM", "moveToAlignTop");
        }
        // VR rooms never move.
        if (liveRoom != null && !liveRoom.isVrRoom) {
            // ROOM_MODE_NORMAL in small portrait slides the frame instead of resizing it. Its
            // params carry alignTopMargin, so a translationY of -alignTopMargin brings it to the
            // top: placed 99 dp down, moved 99 dp up. This path does not set isAlignTop.
            if (liveRoom.roomMode == LiveSkinManager.ROOM_MODE_NORMAL
                    && liveRoom.screenState == 1
                    && liveRoom.orientation == 0) {
                final ObjectAnimator roomTopAnim = ObjectAnimator.ofFloat(videoFrame, "translationY", new float[] {
                        videoFrame.getTranslationY(), -1 * alignTopMargin });
                roomTopAnim.setDuration(300);
                roomTopAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                roomTopAnim.addListener(new AlignTopStartListener(this));
                roomTopAnim.start();
            } else if (liveRoom.screenState == 0) {
                // In screenState 0 the frame's height shrinks from its current value to
                // videoHeight over 300 ms. AlignTopAnimatorListener switches the aspect ratio at
                // the start and sets isAlignTop at the end.
                ValueAnimator va = ValueAnimator.ofInt(videoFrame.getHeight(), videoHeight);
                va.setDuration(300);
                va.setInterpolator(new AccelerateDecelerateInterpolator());
                va.addUpdateListener(new AlignTopUpdateListener(this));
                va.addListener(new AlignTopAnimatorListener(this));
                va.start();
            }
        }
    }

    /**
     * 竖屏回到正常状态
     */
    public final void moveToNormalState() {
        if (Log.D) {
            Log.d("MMM", "moveToNormalState");
        }

        if (liveRoom != null && !liveRoom.isVrRoom) {
            // Unlike moveToAlignTop, this branch applies to any room mode in screenState 1 with
            // orientation 0, sliding translationY back to 0.
            if (liveRoom.screenState == 1 && liveRoom.orientation == 0) {
                final ObjectAnimator roomTopAnim = ObjectAnimator.ofFloat(videoFrame, "translationY", new float[] {
                        videoFrame.getTranslationY(), 0.0f });
                roomTopAnim.setDuration(300);
                roomTopAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                roomTopAnim.addListener(new NormalStateStartListener(this));
                roomTopAnim.start();
            } else if (liveRoom.screenState == 0 && videoFrame != null) {
                // The frame grows back to the container's current height, undoing the screenState
                // 0 shrink of moveToAlignTop.
                ValueAnimator va = ValueAnimator.ofInt(videoFrame.getHeight(), videoContainer.getHeight());
                va.setDuration(300);
                va.setInterpolator(new AccelerateDecelerateInterpolator());
                va.addUpdateListener(new HeightUpdateListener(this));
                va.addListener(new NormalStateAnimatorListener(this));
                va.start();
            }
        }
    }

    private void setAspectRatio(int aspectRatioMode) {
        // Only an IjkVideoView takes an aspect ratio; any other video view is left as it is.
        if (videoView != null && videoView instanceof IjkVideoView) {
            ((IjkVideoView) videoView).setAspectRatio(aspectRatioMode);
        }
    }

    public final void onDestroy() {
        if (Log.D) {
            Log.d("MMM", "VideoViewControl onDestroy");
        }
        // The timer is cancelled and dropped so it cannot fire after teardown.
        if (hideProgressTimer != null) {
            hideProgressTimer.cancel();
            hideProgressTimer = null;
        }
        // Removes the views that addPlaySkinView added to the container; the video view stays in
        // the frame until removeVideoView.
        if (videoContainer != null) {
            // 移除AlignTop的view
            if (playContainer != null) {
                videoContainer.removeView(playContainer);
            }
            if (skinEngine != null && skinEngine.getSkinView() != null) {
                videoContainer.removeView(skinEngine.getSkinView());
            }
            if (productBagView != null) {
                videoContainer.removeView(productBagView);
            }
        }
    }

    public final boolean isClickIntervalElapsed() {
        // Returns true when more than 500 ms have passed since the last recorded click, and
        // records the current time either way. With clicks at 1,000, 1,300 and 1,900 ms, the
        // second returns false and the third returns true, because the second moved the mark to
        // 1,300.
        final boolean isIntervalElapsed = System.currentTimeMillis() - lastClickTime > 500;
        lastClickTime = System.currentTimeMillis();
        return isIntervalElapsed;
    }

    public final void updateClickTime() {
        // Records a click without checking the interval; QuitScreenClickListener calls it.
        lastClickTime = System.currentTimeMillis();
    }

    final void cancelHideTimer() {
        // Cancels the timer but keeps the field; onDestroy clears it.
        if (hideProgressTimer != null) {
            hideProgressTimer.cancel();
        }
    }

    public final void stopAutoHide() {
        // Stops auto-hide and detaches the tap toggle, leaving the progress bar in its current
        // state.
        cancelHideTimer();
        setContainerClickListener(false);
    }
}
