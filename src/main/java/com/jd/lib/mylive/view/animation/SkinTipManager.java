/*
 * Keeps at most one LiveMessageInter session, tied to a room id, and turns chat callbacks into
 * calls on the skin panel or the room, or into EventBus events. show replaces the panel, room and
 * reporter every time. It makes a new session only when none exists or the room id differs, and it
 * destroys the old session first. leaveRoom drops only the session, while release also clears the
 * three targets, so panel, room and reporter work in later callbacks is skipped. Counts pass
 * isNumber before they reach the panel, and products and coupons are packed into
 * LiveRecommendProductEntity as type 1 or type 2.
 */
package com.jd.lib.mylive.view.animation;

import android.text.TextUtils;

import com.jd.lib.mylive.help.LiveMessageInter;
import com.jd.lib.mylive.help.LiveSkinManager;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.help.PlayReporter;
import com.jd.lib.mylive.model.entity.LiveLotteryEntity;
import com.jd.lib.mylive.model.entity.LiveRecommendProductEntity;
import com.jd.lib.mylive.model.entity.LotteryEntity;
import com.jd.lib.mylive.model.entity.qa.QuestionEntity;
import com.jd.lib.mylive.model.entity.qa.ResultEntity;
import com.jd.lib.mylive.model.entity.qa.WinnerEntity;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.widget.LiveSkinView;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.sdk.oklog.OKLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Holds the chat session of a live room for LiveSkinManager (its welcomeTip) and shows what the
 * chat brings on the skin: comments, the anchor notice, viewer count and avatars, likes, gifts,
 * danmu notices, pushed products and coupons, lottery, quiz and live status messages. The
 * callbacks come from ChatCallback on the main thread.
 */
public final class SkinTipManager implements LiveMessageInter.MessageListener {
    private static final String TAG = "SkinTipManager";
    /**
     * Null before the first show and after leaveRoom or release; getMessenger and getSdk return it
     * as it is, so their callers must allow for null.
     */
    private LiveMessageInter messenger;
    /**
     * Compared with the id given to the next show to decide whether the session is kept; neither
     * leaveRoom nor release clears it.
     */
    private String roomId;
    private LiveSkinManager room;
    private LiveSkinView skinPanel;
    private PlayReporter statsReporter;

    /**
     * Joins the room's chat. Called when a live room (mode 1) gets its id and again on every return
     * to the room; a session already running for the same room is kept.
     */
    public final void show(LiveSkinManager room, String roomId, LiveSkinView skinPanel, String nickName, PlayReporter statsReporter,
                           String sharerNickName, String sharerPin) {
        // The targets are replaced even when the session is kept, so the running session's
        // callbacks go to the newest panel, room and reporter.
        this.room = room;
        this.skinPanel = skinPanel;
        this.statsReporter = statsReporter;
        // TextUtils.equals counts two nulls as equal, so only a real change of id, such as room A
        // followed by room B, destroys the session before a new one is made.
        if (messenger != null && !TextUtils.equals(this.roomId, roomId)) {
            messenger.destroy();
            messenger = null;
        }
        if (messenger == null) {
            // The id is stored only together with a new session, so it always names the room of
            // the current session.
            this.roomId = roomId;
            // The sharer's nickname and pin go out as viewer_draw_viewer once the room is joined.
            messenger = new LiveMessageInter(roomId, nickName, sharerNickName, sharerPin);
            messenger.setListener(this);
        }
    }

    /**
     * LiveSkinManager calls this from onPause, when the small window pauses: the session is left,
     * and the next show joins the room again.
     */
    public final void leaveRoom() {
        // roomId stays set, but with messenger null the next show builds a new session even for
        // the same room.
        if (messenger != null) {
            messenger.destroy();
            messenger = null;
        }
    }

    public final void release() {
        if (messenger != null) {
            messenger.destroy();
            messenger = null;
        }
        // Callbacks that still arrive find these null and skip their panel, room and reporter
        // work; the EventBus posts in the live status callbacks do not depend on them.
        room = null;
        skinPanel = null;
        statsReporter = null;
    }

    public final LiveMessageInter getMessenger() {
        return messenger;
    }

    /**
     * The same session; SkinPanelListener sends the skin's actions through it.
     */
    public final LiveMessageInter getSdk() {
        return messenger;
    }

    /**
     * Accepts a value only when LiveUtils.parseLongOrDefault gives zero or more; for example "15"
     * passes and "-3" is refused.
     */
    private static boolean isNumber(String value) {
        return LiveUtils.parseLongOrDefault(value) >= 0;
    }

    /**
     * name is not passed in, and imgUrl is stored as productUrl; type 1 sets these apart from the
     * type 2 coupons built in onCouponRecommended.
     */
    private static LiveRecommendProductEntity productOf(String id, String imgUrl, String price, String privilege, String sort) {
        LiveRecommendProductEntity entity = new LiveRecommendProductEntity();
        entity.type = 1;
        entity.productId = id;
        entity.productUrl = imgUrl;
        entity.productPrice = price;
        entity.livePrivilege = privilege;
        entity.sort = sort;
        return entity;
    }

    @Override
    public final void onAnchorMessage(String nickName, String content) {
        if (skinPanel != null) {
            // Anchor lines use the same comment type 0 as viewer lines, but with the fourth
            // argument true and no level.
            skinPanel.addComment(0, content, nickName, true, false);
        }
    }

    @Override
    public final void onViewerMessage(String nickName, String content, boolean isPlus, int level) {
        if (skinPanel != null) {
            skinPanel.addCommentWithLevel(0, content, nickName, false, isPlus, level);
        }
    }

    @Override
    public final void onLiveSuspended() {
        // Watching earns nothing until the resumed stream is prepared again.
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_PAUSE_REWARD_TIMER"));
        // A negative code shows the resume dialog without a player error report.
        if (room != null) {
            room.showRetryTip("主播正在路上，刷新看看", "重新加载", -1);
        }
    }

    @Override
    public final void onLiveStopped() {
        // The end time is stamped only once, so a repeated stop message keeps the first time.
        if (statsReporter != null && TextUtils.isEmpty(statsReporter.getEndTime())) {
            statsReporter.setEndTime(ExceptionReporter.getCurrentMicrosecond());
        }
        if (room != null) {
            room.showErrorTipView("直播结束啦", "返回上一页");
        }
        // These two posts depend on no field, so they go out even when the reporter and room are
        // gone.
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_STOP_REWARD_TIMER"));
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_STOP_VIDEO"));
    }

    @Override
    public final void onLiveResumed() {
        // Only an event is posted; this class itself neither hides the retry tip nor restarts the
        // reward timer.
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_ANCHOR_RESUME_LIVE"));
    }

    @Override
    public final void onThumbsUp(String num) {
        if (skinPanel != null && isNumber(num)) {
            // Unlike the cart and audience counts, which reach the panel as text, the thumb total
            // is parsed and passed as an int.
            skinPanel.setThumbCount((int) LiveUtils.parseLongOrDefault(num));
        }
    }

    @Override
    public final void onProductAdded(String id, String name, String imgUrl, String price, String privilege, String sort) {
        if (skinPanel != null) {
            // Added, sticked and explained products all end in the same panel call, with the same
            // entity and the same false flag.
            skinPanel.updateRecommendProduct(productOf(id, imgUrl, price, privilege, sort), false);
        }
    }

    @Override
    public final void onAnchorFollowed(String nickName) {
        if (skinPanel != null) {
            // Danmu type numbers used in this class: 1 add to cart, 2 buy, 4 follow anchor, 5
            // follow shop, 6 join shop, 7 share, 8 coupon received; only cart and buy pass a sort.
            skinPanel.addDanmu(4, nickName, "", "");
        }
    }

    @Override
    public final void onGiftReward(String id, String nickName, String type, String name, String userImg, String gif, String fullScreenGif, int duration) {
        if (skinPanel != null) {
            skinPanel.showRewardGift(id, nickName, type, name, userImg, gif, fullScreenGif, duration);
        }
    }

    @Override
    public final void onCartNumberChanged(String cartNum) {
        if (skinPanel != null && isNumber(cartNum)) {
            // The count stays a string for the panel; isNumber only drops values that do not parse
            // to zero or more.
            skinPanel.setProductCount(cartNum);
        }
    }

    @Override
    public final void onViewerAddProductToCart(String nickName, String sort) {
        if (skinPanel != null) {
            skinPanel.addDanmu(1, nickName, "", sort);
        }
    }

    @Override
    public final void onNoticeSent(String notice) {
        if (skinPanel != null) {
            skinPanel.setMarqueeText(notice);
        }
    }

    @Override
    public final void onJoinSummary(String summary) {
        if (skinPanel != null && !TextUtils.isEmpty(summary)) {
            // Empty summaries are dropped; the rest go in as comment type 2 with no nickname.
            skinPanel.addComment(2, summary, "", false, false);
        }
    }

    @Override
    public final void onViewerBuyProduct(String nickName, String sort) {
        if (skinPanel != null) {
            skinPanel.addDanmu(2, nickName, "", sort);
        }
    }

    @Override
    public final void onShopFollowed(String nickName) {
        if (skinPanel != null) {
            skinPanel.addDanmu(5, nickName, "", "");
        }
    }

    @Override
    public final void onShopJoined(String nickName) {
        if (skinPanel != null) {
            skinPanel.addDanmu(6, nickName, "", "");
        }
    }

    @Override
    public final void onPrizeDrawWon() {
        // The message's fields are not passed on, so there is nothing to show.
        if (OKLog.D) {
            OKLog.d(TAG, "win_prize_draw");
        }
    }

    @Override
    public final void onThumbsUpStraight() {
        // The sender and count are not passed on; the total arrives with thumbs_up.
        if (OKLog.D) {
            OKLog.d(TAG, "thumbs_up_straight");
        }
    }

    @Override
    public final void onAskShare() {
        if (skinPanel != null) {
            // A share request from the room opens the reward dialog.
            skinPanel.showRewardDialog();
        }
    }

    @Override
    public final void onProductSticked(String id, String name, String imgUrl, String price, String privilege, String sort) {
        if (skinPanel != null) {
            skinPanel.updateRecommendProduct(productOf(id, imgUrl, price, privilege, sort), false);
        }
    }

    @Override
    public final void onProductExplained(String id, String name, String imgUrl, String price, String privilege, String sort) {
        if (skinPanel != null) {
            skinPanel.updateRecommendProduct(productOf(id, imgUrl, price, privilege, sort), false);
        }
    }

    @Override
    public final void onViewerShared(String nickName, String shareBone) {
        if (skinPanel != null) {
            // shareBone is the only value this class passes in the third danmu argument.
            skinPanel.addDanmu(7, nickName, shareBone, "");
        }
    }

    @Override
    public final void onCouponReceived(String nickName) {
        if (skinPanel != null) {
            skinPanel.addDanmu(8, nickName, "", "");
        }
    }

    @Override
    public final void onViewerDrawn(String sharerNickName, String nickName) {
        if (OKLog.D) {
            // Like onAskExplain, this is only logged, and only when OKLog.D is set; nothing
            // reaches the screen.
            OKLog.d(TAG, "viewer_draw_viewer " + sharerNickName + " -> " + nickName);
        }
    }

    @Override
    public final void onAskExplain(String sort, boolean isPlus, String nickName) {
        if (OKLog.D) {
            OKLog.d(TAG, "viewer_ask_explain " + sort + " " + nickName);
        }
    }

    @Override
    public final void onStatisticsUpdated(String viewerNumber) {
        if (skinPanel != null && isNumber(viewerNumber)) {
            skinPanel.setAudienceCount(viewerNumber);
        }
    }

    @Override
    public final void onViewerHeadPictures(ArrayList<String> pics) {
        if (skinPanel != null) {
            skinPanel.setAudienceIcons(pics);
        }
    }

    @Override
    public final void onDrawNumber(String number) {
        // The count of viewers this user's share brought in, toward the "人气王" tag.
        if (skinPanel != null && skinPanel.rankingView != null) {
            // Needs both the panel and its rankingView; the number is passed on unparsed.
            skinPanel.rankingView.addRqw(number);
        }
    }

    @Override
    public final void onActivityStart(String xviewUrl, String imgUrl, String activityCode, String activityType) {
        if (skinPanel != null) {
            // The four start values go into a new LotteryEntity, while onActivityStopped passes no
            // data and only asks the panel to refresh its entry.
            LotteryEntity entity = new LotteryEntity();
            entity.xviewUrl = xviewUrl;
            entity.img = imgUrl;
            entity.activityCode = activityCode;
            entity.activityType = activityType;
            skinPanel.updateLotteryEntity(entity);
        }
    }

    @Override
    public final void onActivityStopped() {
        if (skinPanel != null) {
            skinPanel.refreshLotteryEntry();
        }
    }

    @Override
    public final void onCouponRecommended(String quota, String denomination, String couponId, String act) {
        if (skinPanel != null) {
            LiveRecommendProductEntity entity = new LiveRecommendProductEntity();
            // Type 2 marks a coupon among the type 1 products made by productOf, sharing the same
            // panel call.
            entity.type = 2;
            entity.quota = quota;
            entity.denomination = denomination;
            entity.couponId = couponId;
            entity.act = act;
            skinPanel.updateRecommendProduct(entity, false);
        }
    }

    @Override
    public final void onQuestionPosted(String questionId, String question, ArrayList<String> options) {
        // Quiz messages go to the room rather than the panel, so they are dropped while room is
        // null.
        if (room != null) {
            QuestionEntity entity = new QuestionEntity();
            entity.questionId = questionId;
            entity.question = question;
            entity.options = options;
            room.showQuestion(entity);
        }
    }

    @Override
    public final void onAnswerAnnounced(String questionId, String key, int answer, String question, ArrayList<String> options,
                                        ArrayList<Integer> optionNums, ArrayList<String> optionNumStrs) {
        if (room != null) {
            ResultEntity entity = new ResultEntity();
            entity.questionId = questionId;
            entity.key = key;
            // The announced answer index becomes rightSelection; optionNums and optionNumStrs are
            // stored as distributions and distributionStrs.
            entity.rightSelection = answer;
            entity.question = question;
            entity.options = options;
            entity.distributions = optionNums;
            entity.distributionStrs = optionNumStrs;
            room.showResult(entity);
        }
    }

    @Override
    public final void onWinnersAnnounced(String prize, String unit, String cash, String qNum, String totalWithoutSelf, String totalWinner,
                                         ArrayList<WinnerEntity.Winner> winners) {
        if (room != null) {
            WinnerEntity entity = new WinnerEntity();
            entity.prize = prize;
            entity.unit = unit;
            entity.cash = cash;
            // qNum is stored in the lowercase qnum field.
            entity.qnum = qNum;
            entity.totalWithoutSelf = totalWithoutSelf;
            entity.totalWinner = totalWinner;
            entity.winners = winners;
            room.showWinner(entity);
        }
    }

    @Override
    public final void onLotteryStart(LiveLotteryEntity lotteryEntity) {
        if (skinPanel != null) {
            // The lottery entity is passed on as received, with no field copied.
            skinPanel.addPendingLottery(lotteryEntity);
        }
    }
}
