/*
 * Owns the chat connection for one live room. The constructor builds a ChatClient from the user's
 * login data with a ChatCallback attached and registers for network changes. Incoming traffic
 * flows from the client through ChatCallback to the MessageListener given to setListener. Outgoing
 * viewer actions pass through the send methods, which do nothing if the client was never created.
 * ChatCallback reads roomId, notice, noticeDetail, liveChat and listener directly and toggles
 * connected; a network change while that flag is false triggers a reconnect. destroy disconnects
 * and stops network monitoring.
 */
package com.jd.lib.mylive.help;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.common.utils.UserUtil;
import com.weltetia.sdk.oklog.OKLog;

import com.jd.lib.mylive.chat.ChatClient;
import com.jd.lib.mylive.chat.ChatListener;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.model.entity.LiveLotteryEntity;
import com.jd.lib.mylive.model.entity.RewardGiftEntity;
import com.jd.lib.mylive.model.entity.qa.WinnerEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Callers create one instance per room, set a listener, then call the send methods and finally
 * destroy.
 */
public class LiveMessageInter implements NetworkChangeMonitor.NetworkChangeListener {
    /**
     * After authentication, ChatCallback sends this as the client's group id.
     */
    String roomId;
    /**
     * Starts true, so onNetworkChanged does nothing until onError or destroy clears it.
     * onConnected sets it back to true.
     */
    public boolean connected = true;
    static final String TAG = "Live_" + LiveMessageInter.class.getSimpleName();
    private NetworkChangeMonitor networkManager;
    /**
     * Stays null if client setup threw in the constructor; every method that uses it checks for
     * null first.
     */
    ChatClient liveChat;
    private ChatListener callback;
    /**
     * Null until setListener is called; ChatCallback drops every incoming message while it is
     * null.
     */
    MessageListener listener;

    /**
     * URL-encoded notice text that ChatCallback decodes and sends once authentication succeeds.
     * When it is empty, nothing is sent.
     */
    String notice;
    String noticeDetail;

    public LiveMessageInter(String roomId, String petName, String notice, String noticeDetail) {
        // When the user is not logged in, pin and a2 stay empty strings and the client is built
        // with them.
        String pin = "";
        String a2 = "";

        if (OKLog.D) {
            OKLog.d(TAG, " ====>LiveMessageInter init LiveMessageInter : time -> " + System.currentTimeMillis());
        }
        try {
            if (LiveUtils.isLoggedIn()) {
                pin = UserUtil.getWJLoginHelper().getPin();
            }
            if (LiveUtils.isLoggedIn()) {
                a2 = UserUtil.getWJLoginHelper().getA2();
            }
            boolean debug = ChatClient.debug;
            // The app id is cast to int and concatenated to form the device type string.
            String devicetype = "" + (int) UserUtil.getClientInfo().getDwAppID();
            String devicever = UserUtil.getClientInfo().getDwAppClientVer();
            // The callback must exist before the client, because it is passed into the ChatClient
            // constructor.
            callback = new ChatCallback(this);
            liveChat = new ChatClient(pin, petName, a2, devicetype, devicever, callback);
            if (OKLog.D) {
                // a2 is masked as "***" in this debug line, while the pin is logged in full.
                OKLog.e(TAG, "===============> pin : " + pin + " | petName : " + petName + " | a2 : " + (TextUtils.isEmpty(a2) ? "" : "***") + "," + (int) UserUtil.getClientInfo().getDwAppID() + "," + UserUtil.getClientInfo().getDwAppClientVer());
            }
        } catch (Throwable rr) {
            if (OKLog.D) {
                OKLog.d(TAG, "LiveChat catch throwable !!!");
            }
            rr.printStackTrace();
        }
        // Registered even when client setup failed; onNetworkChanged then skips the reconnect
        // because liveChat is null.
        networkManager = new NetworkChangeMonitor(this);
        networkManager.register();

        this.roomId = roomId;

        this.notice = notice;
        this.noticeDetail = noticeDetail;
    }

    /**
     * Disconnects, drops the callback reference, unregisters the monitor and clears connected.
     * Because the monitor is nulled after unregistering, a second destroy skips the unregister.
     */
    public final void destroy() {
        if (OKLog.D) {
            OKLog.d(TAG, "LiveChat onDestroy()");
        }

        // The client is disconnected but not set to null, so send methods called after destroy
        // still reach it.
        this.leaveRoom();

        callback = null;

        if (networkManager != null) {
            if (OKLog.D) {
                OKLog.d(TAG, "LiveChat mNetWorkManager.unregisterNetworkStatus()");
            }
            networkManager.unregister();
            networkManager = null;
        }
        connected = false;

    }


    /**
     * Disconnects without unregistering network monitoring. Since the connected flag is left as it
     * is here, a later network change can reconnect only once onError has cleared it.
     */
    public final void leaveRoom() {
        if (OKLog.D) {
            OKLog.d(TAG, " ====>LiveMessageInter mLiveMessageInter.leaveRoom()");
        }
        if (liveChat != null) {
            liveChat.disconnect();
        }
    }

    public final void sendMsg(String pin, boolean systemUser, int userPic) {
        if (liveChat != null) {
            liveChat.sendMessage(pin, systemUser, userPic);
        }
    }

    public final void sendThumbCnt(int count) {
        if (liveChat != null) {
            liveChat.sendThumbCount(count);
        }
    }

    public final void viewerAddProduct(String pid, String imgUrl, String name) {
        if (liveChat != null) {
            if (OKLog.D) {
                OKLog.d(TAG, " ====>LiveMessageInter mLiveMessageInter.viewerAddProduct()");
            }
            liveChat.sendAddProductToCart(pid, imgUrl, name);
        }
    }

    public final void viewerBuyProduct(String pid, String imgUrl, String name) {
        if (liveChat != null) {
            if (OKLog.D) {
                OKLog.d(TAG, " ====>LiveMessageInter mLiveMessageInter.sendViewerBuyProduct()");
            }
            liveChat.sendBuyProduct(pid, imgUrl, name);
        }
    }

    /**
     * Follow and join share one client call and differ only in the event name, which matches the
     * body types ChatCallback handles.
     */
    public final void viewerFollowShop(String type) {
        if (liveChat != null) {
            if (OKLog.D) {
                OKLog.d(TAG, " ====>LiveMessageInter mLiveMessageInter.sendViewerFollowOrJoinShop()");
            }
            liveChat.sendFollowOrJoinShop(type, "viewer_follow_shop");
        }
    }

    public final void viewerJoinShop(String type) {
        if (liveChat != null) {
            if (OKLog.D) {
                OKLog.d(TAG, " ====>LiveMessageInter mLiveMessageInter.sendViewerFollowOrJoinShop()");
            }
            liveChat.sendFollowOrJoinShop(type, "viewer_join_shop");
        }
    }

    public final void sendReward(RewardGiftEntity gift, String anchor) {
        if (liveChat != null) {
            liveChat.sendRewardAnchor(gift, anchor);
        }
    }

    public final void favoriteOwner() {
        if (liveChat != null) {
            liveChat.sendFollowAnchor();
        }
    }

    public final void thumbUpStraight(int count) {
        if (liveChat != null) {
            liveChat.sendThumbUpStraight(count);
        }
    }

    public final void sendViewerShareLive(String shareChannel) {
        if (liveChat != null) {
            liveChat.sendShareLive(shareChannel);
        }
    }

    public final void sendViewerGetCoupon() {
        if (liveChat != null) {
            liveChat.sendGetCoupon();
        }
    }

    public final void sendViewerAskExplain(String type, boolean systemUser) {
        if (liveChat != null) {
            liveChat.sendAskExplain(type, systemUser);
        }
    }

    /**
     * A type of -1 counts as no network. Reconnection needs a usable network, a lost connection
     * and an existing client.
     */
    @Override
    public final void onNetworkChanged(Context context, int type) {
        if (type != -1 && !connected && liveChat != null) {
            if (OKLog.D) {
                OKLog.d(TAG, "=======>LiveMessageInter reConnect() & retry()");
            }
            liveChat.connect();
            // The resume event is posted right after connect is called, without waiting for
            // onConnected.
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_ANCHOR_RESUME_LIVE"));
        }
    }

    /**
     * Messages that arrived before this call, including the auth reply that triggers the room
     * join, have already been dropped.
     */
    public final void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Receives one callback per server event type decoded by ChatCallback. Most values arrive as
     * the raw strings sent by the server.
     */
    public interface MessageListener {
        void onAnchorMessage(String pin, String content);

        void onLiveSuspended();

        void onViewerMessage(String pin, String content, boolean hasAccess, int uPic);

        void onLiveStopped();

        void onThumbsUp(String num);

        void onProductAdded(String pid, String name, String imgUrl, String privilege, String price, String addTime);

        void onAnchorFollowed(String pin);

        void onLiveResumed();

        void onGiftReward(String id, String pin, String type, String size, String sex, String giftRatio, String giftName, int showTime);

        void onCartNumberChanged(String cartNum);

        void onViewerAddProductToCart(String pin, String addTime);

        void onNoticeSent(String notice);

        void onJoinSummary(String summary);

        void onViewerBuyProduct(String pin, String addTime);

        void onShopFollowed(String shopId);

        void onShopJoined(String shopId);

        void onPrizeDrawWon();

        void onThumbsUpStraight();

        void onAskShare();

        void onProductSticked(String pid, String name, String imgUrl, String privilege, String price, String addTime);

        void onProductExplained(String pid, String name, String imgUrl, String privilege, String price, String addTime);

        void onViewerShared(String pin, String shareChannel);

        void onCouponReceived(String couponId);

        void onViewerDrawn(String pin, String prizeDrawCode);

        void onAskExplain(String type, boolean systemUser, String prizeDrawCode);

        void onStatisticsUpdated(String viewerNumber);

        void onViewerHeadPictures(ArrayList<String> pics);

        void onDrawNumber(String prizeDrawCode);

        void onActivityStart(String url, String iconUrl, String id, String version);

        void onActivityStopped();

        void onCouponRecommended(String needCount, String couponMoney, String couponId, String url);

        void onQuestionPosted(String quesId, String quesContent, ArrayList<String> opts);

        void onAnswerAnnounced(String quesId, String answerPromotionUrl, int optRightNum, String quesContent, ArrayList<String> opts, ArrayList<Integer> optNum, ArrayList<String> optNumStr);

        void onWinnersAnnounced(String paiRightNums, String prizeValue, String prizeWorth, String answeredPeople, String RightPeople, String partInBusiness, ArrayList<WinnerEntity.Winner> winnerList);

        void onLotteryStart(LiveLotteryEntity lotteryEntity);
    }
}
