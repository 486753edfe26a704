/*
 * Chat client for a live room: it owns a socket connection, turns user actions into JSON messages
 * and sends them as strings. The constructor starts the connection right away with an internal
 * ChatClientCallback. When an auth_result message arrives, that callback stores the session id and
 * starts a heartbeat that HeartbeatHandler repeats on the main looper. Group messages share one
 * shape: an envelope from buildMessage plus sender info from buildClientInfo, with the
 * action-specific fields nested under body. disconnect drops the outer listener, stops the
 * heartbeat chain and closes the connection.
 */
package com.jd.lib.mylive.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.mylive.model.entity.RewardGiftEntity;

import java.util.UUID;

public class ChatClient {
    private static final String TAG = "Live_" + ChatClient.class.getSimpleName();
    /**
     * Static, so one switch controls debug logging for every instance.
     */
    public static boolean debug = true;

    /**
     * Replaced by the aid of each auth_result message or by setSessionId; heartbeats and envelopes
     * read it at send time, so anything sent before authentication carries the initial value.
     */
    String sessionId = "";

    /**
     * Message code that marks heartbeat messages; scheduling and removal in this class,
     * ChatClientCallback and HeartbeatHandler all use it.
     */
    static final int messageWhat = 0xff;
    /**
     * Milliseconds, as sendEmptyMessageDelayed expects.
     */
    static final int heartbeatDelay = 50 * 1000;  // 50s
    ChatSocketClient connection;
    Handler heartbeatHandler;

    private static final String clientType = "android";
    /**
     * Overwritten by the constructor and put in every group-message envelope.
     */
    private String version = "1.0";

    private String pin = "";
    private String nickName = "";
    private static final String appName = "jd.live";
    private String groupId = "";

    /**
     * Field initialisers run before the constructor body, so this callback already exists when the
     * constructor passes it to connection.start.
     */
    ChatListener internalListener = new ChatClientCallback(this);
    ChatListener listener;


    public ChatClient(String pin, String nickName, String host, String en, String version, ChatListener listener) {
        this.pin = pin;
        this.nickName = nickName;
        this.connection = new ChatSocketClient();

        // Created before the connection starts, because the callback uses it on auth_result; the
        // main looper makes heartbeats run on the main thread.
        this.heartbeatHandler = new HeartbeatHandler(this, Looper.getMainLooper());
        this.connection.start(host, pin, en, version, internalListener);

        // Any callback arriving before this assignment finds listener null and is not forwarded by
        // ChatClientCallback.
        this.listener = listener;
        this.version = version;
    }

    public final void disconnect() {
        // Cleared first so no callback during teardown reaches the caller.
        this.listener = null;
        if (this.heartbeatHandler != null) {
            // Removes the pending heartbeat; without this, HeartbeatHandler would keep re-posting
            // itself after disconnect.
            this.heartbeatHandler.removeMessages(messageWhat);
        }

        if (this.connection != null) {
            this.connection.disconnect();
        }
    }

    public final void connect() {
        if (this.connection != null) {
            // Reuses the existing connection and leaves reconnecting to its retry scheduling;
            // nothing happens when connection is null.
            this.connection.scheduleRetry();
        }
    }

    /**
     * Built directly rather than through buildMessage; the version parameter is sent as
     * clientVersion and is separate from the version field. The auth_result reply to this message
     * is what starts the heartbeat in ChatClientCallback.
     */
    public final void sendAuthInfo(String version, String netType) {
        JDJSONObject object = new JDJSONObject();
        JDJSONObject body = new JDJSONObject();

        object.put("", UUID.randomUUID().toString());
        object.put("type", "auth");
        object.put("", 4.1);
        object.put("from", this.buildClientInfo());
        body.put("clientVersion", version);
        body.put("clientType", clientType);
        body.put("clientKind", "customer");
        body.put("presence", "chat");
        body.put("", "android");
        body.put("netType", netType);
        object.put("body", body);

        if (debug) {
            Log.d(TAG, "sendAuthInfo str =" + object.toString());
        }

        send(object.toString());
    }

    public final void setSessionId(String sessionId) {
        // Null or empty input is ignored, so the earlier session id stays in place.
        if (sessionId != null && !sessionId.isEmpty()) {
            this.sessionId = sessionId;
        }
    }

    public final void setGroupId(String groupId) {
        // Same rule: a null or empty id leaves the current group id unchanged.
        if (groupId != null && !groupId.isEmpty()) {
            this.groupId = groupId;
        }
    }

    /**
     * Called by HeartbeatHandler on each tick; each heartbeat gets a fresh random id and the
     * session id current at that moment.
     */
    public final void sendHeartBeat() {
        JDJSONObject object = new JDJSONObject();
        object.put("", UUID.randomUUID().toString());
        object.put("type", "client_heartbeat");
        object.put("", sessionId);
        object.put("from", this.buildClientInfo());

        if (debug) {
            Log.d(TAG, "sendHeartBeat str =" + object.toString());
        }

        send(object.toString());
    }

    public final void sendThumbUpStraight(int cnt) {
        JDJSONObject object = new JDJSONObject();
        // Here body is the outer envelope and object becomes its body field; every group-message
        // method below uses the same nesting.
        JDJSONObject body = buildMessage(UUID.randomUUID().toString(), "chat_group_message", sessionId, version);
        body.put("from", this.buildClientInfo());

        object.put("groupid", this.groupId);
        object.put("nickName", this.nickName);
        object.put("type", "thumbs_up_straight");
        // Sent as a number, unlike the flags in sendMessage, which are sent as strings.
        object.put("number", cnt);
        body.put("body", object);
        if (debug) {
            Log.d(TAG, "thumbUpStraightStream str =" + body.toString());
        }
        send(body.toString());
    }

    public final void sendJoinLive() {
        JDJSONObject object = new JDJSONObject();
        JDJSONObject body = buildMessage(UUID.randomUUID().toString(), "chat_group_message", sessionId, version);
        body.put("from", this.buildClientInfo());

        object.put("groupid", this.groupId);
        object.put("nickName", this.nickName);
        object.put("type", "join_live_broadcast");
        body.put("body", object);
        if (debug) {
            Log.d(TAG, "joinLiveStream str =" + body.toString());
        }
        send(body.toString());
    }

    public final void sendMessage(String content, boolean isPlus, int extraTag) {
        JDJSONObject object = new JDJSONObject();
        JDJSONObject body = buildMessage(UUID.randomUUID().toString(), "chat_group_message", sessionId, version);
        body.put("from", this.buildClientInfo());

        object.put("groupid", this.groupId);
        object.put("content", content);
        object.put("nickName", this.nickName);
        object.put("type", "viewer_send_message");
        // Flags go out as strings: isPlus true gives "1", and extraTag 3 gives "3".
        object.put("plus", isPlus ? "1" : "0");
        object.put("extraTag", String.valueOf(extraTag));
        body.put("body", object);
        if (debug) {
            Log.d(TAG, "sendMsg str =" + body.toString());
        }
        send(body.toString());
    }

    public final void sendAddProductToCart(String content, String skuId, String jumpUrl) {
        JDJSONObject object = new JDJSONObject();
        JDJSONObject body = buildMessage(UUID.randomUUID().toString(), "chat_group_message", sessionId, version);
        body.put("from", this.buildClientInfo());


        object.put("groupid", this.groupId);
        // Keys do not follow parameter names: jumpUrl goes under product_id and skuId under sort.
        object.put("product_id", jumpUrl);
        object.put("sort", skuId);
        object.put("content", content);
        object.put("nickName", this.nickName);
        object.put("type", "viewer_add_product_to_cart");
        body.put("body", object);
        // Logged without checking debug, unlike the other senders.
        Log.d(TAG, "viewerAddProduct str =" + body.toString());
        send(body.toString());
    }

    public final void sendThumbCount(int cnt) {
        JDJSONObject object = new JDJSONObject();
        JDJSONObject body = buildMessage(UUID.randomUUID().toString(), "chat_group_message", sessionId, version);
        body.put("from", this.buildClientInfo());

        object.put("groupid", this.groupId);
        // Carries no nickName, unlike thumbs_up_straight.
        object.put("type", "thumbs_up");
        object.put("number", cnt);
        body.put("body", object);
        if (debug) {
            Log.d(TAG, "sendThumbCnt str =" + body.toString());
        }
        send(body.toString());
    }

    public final void sendFollowAnchor() {
        JDJSONObject object = new JDJSONObject();
        JDJSONObject body = buildMessage(UUID.randomUUID().toString(), "chat_group_message", sessionId, version);
        body.put("from", this.buildClientInfo());

        object.put("groupid", this.groupId);
        object.put("nickName", this.nickName);
        object.put("type", "pay_attention_to_anchor");
        body.put("body", object);
        if (debug) {
            Log.d(TAG, "favoriteOwner str =" + body.toString());
        }
        send(body.toString());
    }

    public final void sendBuyProduct(String productUnionId, String productId, String productUrl) {
        JDJSONObject object = new JDJSONObject();
        JDJSONObject body = buildMessage(UUID.randomUUID().toString(), "chat_group_message", sessionId, version);
        body.put("from", this.buildClientInfo());

        object.put("groupid", this.groupId);
        // productUrl goes under product_id, productId under sort and productUnionId under content.
        object.put("product_id", productUrl);
        object.put("sort", productId);
        object.put("type", "viewer_buy_product");
        object.put("content", productUnionId);
        object.put("nickName", this.nickName);
        body.put("body", object);
        if (debug) {
            Log.d(TAG, "sendViewerBuyProduct str =" + body.toString());
        }
        send(body.toString());
    }

    public final void sendFollowOrJoinShop(String currActShopId, String isFollow) {
        JDJSONObject object = new JDJSONObject();
        JDJSONObject body = buildMessage(UUID.randomUUID().toString(), "chat_group_message", sessionId, version);
        body.put("from", this.buildClientInfo());
        object.put("groupid", this.groupId);
        // The message type is whatever string the caller passes in isFollow.
        object.put("type", isFollow);
        object.put("shopId", currActShopId);
        object.put("nickName", this.nickName);
        body.put("body", object);
        if (debug) {
            Log.d(TAG, "sendViewerFollowOrJoinShop str =" + body.toString());
        }
        send(body.toString());
    }

    public final void sendShareLive(String clickPin) {
        JDJSONObject object = new JDJSONObject();
        JDJSONObject body = buildMessage(UUID.randomUUID().toString(), "chat_group_message", sessionId, version);
        body.put("from", this.buildClientInfo());

        object.put("groupid", this.groupId);
        object.put("type", "viewer_share_live");
        object.put("nickName", this.nickName);
        // clickPin is sent under shareBone.
        object.put("shareBone", clickPin);
        body.put("body", object);
        if (debug) {
            Log.d(TAG, "sendViewerShareLive str =" + body.toString());
        }
        send(body.toString());
    }

    public final void sendGetCoupon() {
        JDJSONObject object = new JDJSONObject();
        JDJSONObject body = buildMessage(UUID.randomUUID().toString(), "chat_group_message", sessionId, version);
        body.put("from", this.buildClientInfo());

        object.put("groupid", this.groupId);
        object.put("type", "viewer_get_coupon");
        object.put("content", "");
        object.put("nickName", this.nickName);
        body.put("body", object);
        if (debug) {
            Log.d(TAG, "sendViewerGetCoupon str =" + body.toString());
        }
        send(body.toString());
    }

    public final void sendDrawViewer(String endUserName, String endUserPin) {
        JDJSONObject object = new JDJSONObject();
        JDJSONObject body = buildMessage(UUID.randomUUID().toString(), "chat_group_message", sessionId, version);
        body.put("from", this.buildClientInfo());

        object.put("groupid", this.groupId);
        object.put("type", "viewer_draw_viewer");
        // Index 0 is the user passed in; index 1 names this client.
        object.put("nickName0", endUserName);
        object.put("pin0", endUserPin);
        object.put("nickName1", this.nickName);
        body.put("body", object);
        if (debug) {
            Log.d(TAG, "sendViewerDrawViewer str =" + body.toString());
        }
        send(body.toString());
    }

    public final void sendAskExplain(String clickId, boolean shouldTrackEventForVs) {
        JDJSONObject object = new JDJSONObject();
        JDJSONObject body = buildMessage(UUID.randomUUID().toString(), "chat_group_message", sessionId, version);
        body.put("from", this.buildClientInfo());
        object.put("groupid", this.groupId);
        object.put("nickName", this.nickName);
        object.put("type", "viewer_ask_explain");
        object.put("", "");
        object.put("promotionId", "");
        // clickId is sent under sort, and the flag goes under plus as "1" or "0".
        object.put("sort", clickId);
        object.put("plus", shouldTrackEventForVs ? "1" : "0");
        body.put("body", object);
        if (debug) {
            Log.d(TAG, "sendViewerAskExplain str =" + body.toString());
        }
        send(body.toString());
    }

    public final void sendRewardAnchor(RewardGiftEntity currSelectGift, String wsKey) {
        // A null gift sends nothing.
        if (currSelectGift == null) {
            return;
        }
        JDJSONObject object = new JDJSONObject();
        JDJSONObject body = buildMessage(UUID.randomUUID().toString(), "chat_group_message", sessionId, version);
        body.put("from", this.buildClientInfo());

        object.put("groupid", this.groupId);
        object.put("nickName", this.nickName);
        object.put("type", "viewer_reward_anchor");
        object.put("giftId", currSelectGift.id);
        object.put("giftName", currSelectGift.name);
        object.put("giftGif", currSelectGift.gif);
        object.put("giftFullGif", currSelectGift.fullScreenGif);
        object.put("giftType", currSelectGift.type);
        object.put("giftDuration", currSelectGift.duration);
        // wsKey is sent under userHeadImg.
        object.put("userHeadImg", wsKey);
        body.put("body", object);
        if (debug) {
            Log.d(TAG, "sendViewerRewardAnchor str =" + body.toString());
        }
        send(body.toString());
    }

    private void send(String message) {
        // No-op when there is no connection; exceptions from connection.send are printed and
        // swallowed, so callers never learn that a send failed.
        if (this.connection != null) {
            try {
                this.connection.send(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the envelope from id, type, session id and version; callers then add from and body,
     * so each call returns a fresh object.
     */
    private static JDJSONObject buildMessage(String id, String type, String sessionId, String version) {
        JDJSONObject body = new JDJSONObject();
        body.put("", id);
        body.put("type", type);
        body.put("", sessionId);
        body.put("", version);
        return body;
    }

    /**
     * A new object per call, holding the app name, the pin fixed at construction and the client
     * type.
     */
    private JDJSONObject buildClientInfo() {
        JDJSONObject from = new JDJSONObject();
        from.put("app", appName);
        from.put("pin", pin);
        from.put("clientType", clientType);
        return from;
    }
}
