/*
 * Consumes a live-detail response and configures the LiveSkinManager room from it. call copies the
 * entity's fields into room state, stops early with a version tip for VR rooms on pre-KitKat
 * systems, persists follow state, builds the statistics key, then branches on the room status:
 * tips are posted for -2, -1, 0, 2 and 10, while normal live and VOD modes set orientation and
 * play type and start playback. After the branch it refreshes slide views, gives the skin panel an
 * extra-detail entity, passes the entity to room.handleLiveDetail and creates the follow dialog
 * once.
 */
package com.jd.lib.mylive.help;

import android.text.TextUtils;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.qa.QaController;
import com.jd.lib.mylive.help.vr.VrModelManager;
import com.jd.lib.mylive.model.entity.LiveDetailEntity;
import com.jd.lib.mylive.model.entity.LiveDetailExtraEntity;
import com.jd.lib.mylive.model.entity.PlayBackEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.view.widget.FollowDialog;
import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.sdk.oklog.OKLog;

final class LiveDetailAction implements Observable.Action<LiveDetailEntity> {
    final LiveSkinManager room;

    LiveDetailAction(LiveSkinManager room) {
        this.room = room;
    }

    /**
     * Field copies come first because the status branches, the statistics key and the skin panel
     * below read these values from room rather than from the entity.
     */
    public final void call(LiveDetailEntity liveDetailEntity) {
        // status doubles as the room mode: -2, -1, 0, 2 and 10 only post tips, while
        // ROOM_MODE_NORMAL and ROOM_MODE_VOD set up playback.
        room.roomMode = liveDetailEntity.status;
        room.authorId = liveDetailEntity.authorId;
        room.authorPin = liveDetailEntity.pin;
        room.unionId = liveDetailEntity.unionId;
        room.style = liveDetailEntity.style;
        room.channel = liveDetailEntity.channel;
        room.shareEntity = liveDetailEntity.shareInfo;
        room.liveTitle = liveDetailEntity.title;
        room.skuNum = liveDetailEntity.skuNum;
        room.typeName = liveDetailEntity.typeName;
        room.followState = liveDetailEntity.isFocus;
        room.skuList = liveDetailEntity.explainSkus;
        room.rewardGifts = liveDetailEntity.giftConfig;
        room.playerOption = liveDetailEntity.jdLivePlayerOption;
        room.liveItems = liveDetailEntity.preRecommends;
        room.jumpEntity = liveDetailEntity.listJump;
        room.slideTotal = liveDetailEntity.slide;
        // popFollowDelay should be a decimal integer string. On null or other text,
        // followPopupDelaySeconds keeps its previous value.
        try {
            room.followPopupDelaySeconds = Integer.parseInt(liveDetailEntity.popFollowDelay);
        } catch (NumberFormatException e) {
            if (OKLog.D) {
                OKLog.e("MMM", "popFollowDelay invalid : " + liveDetailEntity.popFollowDelay);
            }
        }
        // vr节目
        room.isVrRoom = liveDetailEntity.isVr != null && liveDetailEntity.isVr.equals("1");
        // isVrRoom is true only when isVr is exactly "1". stereoFormat is true only when vrType is
        // exactly "1".
        room.stereoFormat = liveDetailEntity.vrType != null
                && liveDetailEntity.vrType.equals("1");
        // A VR room on a pre-KitKat system returns here after posting the version tip, so follow
        // state, mode setup, the skin panel, handleLiveDetail and the follow dialog are all
        // skipped.
        if (room.isVrRoom) {
            // 判断sdk版本号
            if (!PlayerHelper.getDefault().isKitKatOrLater()) {
                room.handler.post(new VrUnsupportedRunnable(this));
                return;
            }
        }
        // Only isFocus exactly 1 stores 1; any other value, such as 2 or -1, stores 0.
        if (room.followState == 1) {
            SharedPreferencesUtil.putInt("live_follow_anchor", 1);
        } else {
            SharedPreferencesUtil.putInt("live_follow_anchor", 0);
        }

        // Publishes the VR flag to the shared LiveRoomInfo singleton.
        LiveRoomInfo.Holder.INSTANCE.setVideoType(room.isVrRoom);

        room.slogan = liveDetailEntity.slogan;

        room.buyVrJson = liveDetailEntity.buyVr;
        // A null or empty location falls back to a fixed placeholder string.
        room.location = TextUtils.isEmpty(liveDetailEntity.location) ? "月球上"
                : liveDetailEntity.location;

        // 设置默认皮肤
        if (room.roomMode == LiveSkinManager.ROOM_MODE_NORMAL) {
            // Modes other than normal and VOD leave skinMode as it was.
            room.skinMode = LiveSkinManager.SKIN_MODE_ANCHOR_INITIAL;
        } else if (room.roomMode == LiveSkinManager.ROOM_MODE_VOD) {
            room.skinMode = LiveSkinManager.SKIN_MODE_NORMAL_INITIAL;
        }

        // Only the exact string "1" gives screenState 1; null, empty, "0" and any other text such
        // as "2" give 0.
        if (TextUtils.isEmpty(liveDetailEntity.screen) ||
                liveDetailEntity.screen.equals("0")) {
            room.screenState = 0;
        } else if (liveDetailEntity.screen.equals("1")) {
            room.screenState = 1;
        } else {
            room.screenState = 0;
        }

        // VR rooms get orientation 1 and others 0; the same mapping is passed to setOrientation in
        // both playback branches and to the follow dialog.
        if (room.isVrRoom) {
            room.orientation = 1;
        } else {
            room.orientation = 0;
        }

        // Fields are joined with underscores: author 7, id 42, title T, type Game, mode 1, screen
        // 0, origin 3 give 7_42_T_Game_1_0_3; a null part appears as the text null. The result
        // also goes into the static LiveUtils.pendingLiveId.
        room.mtaParam = room.authorId + "_" + liveDetailEntity.id + "_" + room.liveTitle
                + "_" + room.typeName + "_" + room.roomMode + "_" + room.screenState + "_" + room.liveOrigin;
        LiveUtils.pendingLiveId = room.mtaParam;
        if (OKLog.D) {
            OKLog.d("MMM", "mJdmtaStr : " + room.mtaParam + " | mIsVr : " + room.isVrRoom);
        }
        // JDMTA 统计
        JDMtaUtils.onClickWithPageId(room.activity, LiveUtils.getSecPrefix(room.position)
                + "LiveVideo_Virtual", VideoLiveRoomActivity.class.getSimpleName(),
                String.format("%s_%s", room.mtaParam, LiveUtils.isLoggedIn() ? "1" : "0"), "Live_Room");
        // The tip-only statuses post to the handler instead of calling showErrorTipView directly,
        // and show nothing when handler is null.
        if (room.roomMode == -2) {
            if (room.handler != null) {
                room.handler.post(new FetchErrorOnStatusRunnable(this));
            }
        }
        else if (room.roomMode == -1) {
            if (room.handler != null) {
                room.handler.post(new FetchErrorOnUnknownRunnable(this));
            }

        }
        // 直播未开始
        else if (room.roomMode == 0) {
            if (room.handler != null) {
                room.handler.post(new NotStartedRunnable(this));
            }

        }
        // 直播
        else if (room.roomMode == LiveSkinManager.ROOM_MODE_NORMAL) {
            // 竖屏或横屏
            room.setOrientation(room.isVrRoom ? 1 : 0);
            // 设置播放类型
            LiveRoomInfo.Holder.INSTANCE.setPlayType("1");
            // 获取mRoomId
            if (!TextUtils.isEmpty(liveDetailEntity.id)) {
                // A non-empty id replaces room.roomId before binding; otherwise the roomId room
                // already holds is bound again.
                room.roomId = liveDetailEntity.id;
                room.bindRoomId(liveDetailEntity.id);
            } else {
                room.bindRoomId(room.roomId);
            }
            // The room background is set only for non-VR rooms whose screen value was "1".
            if (!room.isVrRoom && room.screenState == 1) {
                room.handler.post(new SetRoomBackgroundRunnable(this));
            }
            // These null checks let ShowPlayerHideAnchorRunnable use both views without checking
            // them itself.
            if (room.vodText != null && room.liveImage != null && room.handler != null) {
                room.handler.post(new ShowPlayerHideAnchorRunnable(this));
            }
            // Playback needs both the listener and a non-empty pull URL; if either is missing, the
            // fetch-failed tip is shown directly on the calling thread rather than posted.
            if (room.listener != null) {
                room.videoUrl = liveDetailEntity.mPull;
                if (!TextUtils.isEmpty(room.videoUrl)) {
                    if (OKLog.D) {
                        OKLog.d("MMM", "playLiveVideo url : " + room.videoUrl);
                    }

                    room.preparePlayVideo(room.roomMode);
                } else {
                    if (OKLog.D) {
                        OKLog.e("MMM", "url is empty!!!");
                    }
                    room.showErrorTipView("内容获取失败，请稍后再试", "返回上一页");
                }
            } else {
                if (OKLog.D) {
                    OKLog.e("MMM", "mIPlayVideoCB is empty!!!");
                }
                room.showErrorTipView("内容获取失败，请稍后再试", "返回上一页");
            }
            // Quiz state and step are copied on every live response. Only QA_STATE_START enables
            // reporting, creates the QaController once per room and hands it the detail; any other
            // state disables reporting.
            room.qaState = liveDetailEntity.isQuiz;
            room.qaStep = liveDetailEntity.quizStarted;
            if (room.qaState == LiveSkinManager.QA_STATE_START) {
                QaReporter.getInstance().setReportEnabled(true);
                // Slide paging is enabled or disabled to match isSkinAvailable.
                room.slideViewPager.setScrollEnabled(room.isSkinAvailable());
                if (room.qaPanel == null) {
                    room.qaPanel = new QaController(room.activity, room.roomId);
                }
                room.qaPanel.showLiveDetail(liveDetailEntity);
            } else {
                QaReporter.getInstance().setReportEnabled(false);
            }
        }
        // 直播结束
        else if (room.roomMode == 2) {
            if (room.handler != null) {
                room.handler.post(new LiveEndedRunnable(this));
            }
        }
        // 点播
        else if (room.roomMode == LiveSkinManager.ROOM_MODE_VOD) {
            // VR models are stored under the current roomId; the VOD branch never refreshes roomId
            // from the entity id, so it is whatever room already held.
            if (room.isVrRoom) {
                VrModelManager.getInstance().setVrModels(room.roomId, liveDetailEntity.vrModels);
            }

            // 竖屏或横屏
            room.setOrientation(room.isVrRoom ? 1 : 0);
            // 设置播放类型
            LiveRoomInfo.Holder.INSTANCE.setPlayType("2");
            // A missing playBack block or an empty videoUrl shows the fetch-failed tip, but the
            // VOD label swap below is still posted either way.
            PlayBackEntity playBack = liveDetailEntity.playBack;
            if (playBack != null) {
                room.videoUrl = playBack.videoUrl;
                if (!TextUtils.isEmpty(room.videoUrl)) {
                    if (OKLog.D) {
                        OKLog.d("MMM", "playVodVideo url : " + room.videoUrl);
                    }

                    room.preparePlayVideo(room.roomMode);
                } else {
                    if (OKLog.D) {
                        OKLog.e("MMM", "videoUrl is empty!!!");
                    }
                    room.showErrorTipView("内容获取失败，请稍后再试", "返回上一页");
                }
            } else {
                if (OKLog.D) {
                    OKLog.e("MMM", "playBack is empty!!!");
                }
                room.showErrorTipView("内容获取失败，请稍后再试", "返回上一页");
            }
            if (room.vodText != null && room.liveImage != null && room.handler != null) {
                room.handler.post(new ShowAnchorHidePlayerRunnable(this));
            }
        }
        // 休息中
        else if (room.roomMode == 10) {
            if (room.handler != null) {
                room.handler.post(new HostRestRunnable(this));
            }

        }
        // 设置皮肤相关数据
        if (room.isSkinAvailable()) {
            // Runs after every status branch, including the tip-only ones, so slide views refresh
            // even when no playback started.
            room.updateSlideViews();
        }
        if (room.skinPanel != null) {
            // A fresh extra-detail entity is built on each response, mixing room state set above
            // (roomId, mtaParam, slogan) with viewer fields held on room and raw entity fields;
            // popFollowDelay is passed as the original string, not the parsed number.
            LiveDetailExtraEntity liveDetailExtraEntity = new LiveDetailExtraEntity();
            liveDetailExtraEntity.groupId = room.roomId;
            liveDetailExtraEntity.jdmtaStr = room.mtaParam;
            liveDetailExtraEntity.petName = room.defaultViewerNickname;
            liveDetailExtraEntity.isUserPlus = room.viewerPlus;
            liveDetailExtraEntity.position = room.position;
            liveDetailExtraEntity.pin = room.authorPin;
            liveDetailExtraEntity.unionId = room.unionId;
            liveDetailExtraEntity.liveDetailFloatEntity = liveDetailEntity.floatIcon;
            liveDetailExtraEntity.popupSkuEntity = liveDetailEntity.popupSku;
            liveDetailExtraEntity.anchorNotice = room.slogan;
            liveDetailExtraEntity.welcome = liveDetailEntity.welcome;
            liveDetailExtraEntity.bindPhone = liveDetailEntity.bindPhone;
            liveDetailExtraEntity.bindPhoneUrl = liveDetailEntity.bindPhoneUrl;
            liveDetailExtraEntity.popFollowDelay = liveDetailEntity.popFollowDelay;
            liveDetailExtraEntity.signActivities = liveDetailEntity.signActivities;
            room.skinPanel.roomDetail = liveDetailExtraEntity;
            room.skinPanel.setLotteryEntity(liveDetailEntity.ongoingActivity);
            room.skinPanel.setBulletList(liveDetailEntity.likePicList);
            room.skinPanel.setUserTagConfig(liveDetailEntity.userTagConfig);
        }
        // Reached for every status; only the early VR return skips it.
        room.handleLiveDetail(liveDetailEntity);
        // The dialog is built only once, using the orientation and roomId from the first response
        // that gets here; later responses do not rebuild it.
        if (room.followDialog == null) {
            room.followDialog = new FollowDialog(room.activity, room.orientation,
                    R.style.dialog_follow, room.roomId, liveDetailEntity);
        }
    }
}
