/*
 * Turns the chat client's connection and message callbacks into calls on the owning
 * LiveMessageInter's MessageListener. On connect it starts the QA reporter, marks the owner
 * connected and sends auth info. The server's "auth_result" reply carries a session id; the
 * callback then sets session and group, joins the room and, if a notice is stored, sends it. Later
 * JSON messages are dispatched first by their top-level "type" and then, for group chat, by the
 * nested body "type". The callback keeps no state of its own and reads the owner's package-private
 * fields directly (liveChat, listener, roomId, notice, noticeDetail); onConnected and onError
 * write the owner's connected flag.
 */
package com.jd.lib.mylive.help;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.mylive.chat.ChatListener;
import com.jd.lib.mylive.model.entity.LiveLotteryEntity;
import com.jd.lib.mylive.model.entity.qa.WinnerEntity;
import com.weltetia.common.utils.UserUtil;
import com.weltetia.jdsdk.utils.Md5Encrypt;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.oklog.OKLog;

import java.net.URLDecoder;
import java.util.ArrayList;

import android.text.TextUtils;

/**
 * ChatListener bound to exactly one LiveMessageInter, which creates it in its constructor and
 * hands it to its ChatClient.
 */
final class ChatCallback implements ChatListener {
    /**
     * Every callback reads the owner's client, listener and room data through this reference and
     * writes its connected flag.
     */
    final LiveMessageInter owner;

    ChatCallback(LiveMessageInter messageInter) {
        owner = messageInter;
    }

    @Override
    public final void onConnected() {
        // Paired with stopReport in onError, so reporting follows the connection's lifetime.
        QaReporter.getInstance().startReport();
        if (OKLog.D) {
            OKLog.d(LiveMessageInter.TAG, " ====>LiveMessageInter onConnected() : time -> " + System.currentTimeMillis());
        }
        // The owner's onNetworkChanged reconnects only while this flag is false, so setting it
        // here stops further reconnect attempts while this connection is up.
        owner.connected = true;
        if (OKLog.D) {
            OKLog.d(LiveMessageInter.TAG, " ====>LiveMessageInter sendAuthInfo()");
        }
        // The network type is upper-cased for the auth request, and a null result is sent as
        // "UNKNOWN" rather than as null.
        String netWorkType = NetUtils.getNetworkType();
        if (netWorkType == null) {
            netWorkType = "UNKNOWN";
        } else {
            netWorkType = netWorkType.toUpperCase();
        }
        // The server answers with an "auth_result" message, which onMessage handles to finish
        // joining the room.
        owner.liveChat.sendAuthInfo(UserUtil.getClientInfo().getDwAppClientVer(), netWorkType);
    }

    @Override
    public final void onMessage(final JDJSONObject jsonObj) {
        // Messages are dropped, not queued, while no listener is set. This includes "auth_result",
        // so the room join below happens only if setListener was called before that reply arrived.
        if (jsonObj == null || owner.listener == null) {
            return;
        }

        if (OKLog.D) {
            OKLog.d(LiveMessageInter.TAG, jsonObj.toString());
        }

        // The top-level type selects the branch. Any type not matched below is ignored without
        // logging.
        String receiveType = jsonObj.optString("type");

        if ("auth_result".equals(receiveType)) {
            // The session id comes from "aid". If it is empty, nothing further is sent and the
            // room is never joined.
            String SessionId = jsonObj.optString("aid");
            if (!TextUtils.isEmpty(SessionId)) {
                if (OKLog.D) {
                    OKLog.d(LiveMessageInter.TAG, "=======>LiveMessageInter auth_result : time -> " + System.currentTimeMillis());
                }
                // Session id and group id are set on the client before the join request is sent.
                // The group id is the owner's roomId.
                owner.liveChat.setSessionId(SessionId);
                owner.liveChat.setGroupId(owner.roomId);

                owner.liveChat.sendJoinLive();

                // The notice is stored URL-encoded and decoded before it is sent; for example,
                // "a%20b" is sent as "a b". A missing detail is sent as an empty string, but a
                // missing notice skips the call entirely.
                if (!TextUtils.isEmpty(owner.notice)) {
                    owner.liveChat.sendDrawViewer(URLDecoder.decode(owner.notice), TextUtils.isEmpty(owner.noticeDetail) ? "" : URLDecoder.decode(owner.noticeDetail));
                }

            }
        } else if ("get_statistics_result".equals(receiveType)) {
            JDJSONObject jsonBody = jsonObj.optJSONObject("body");
            if (jsonBody != null) {
                // The viewer total is passed on as the raw string, without being parsed.
                String viewerNumber = jsonBody.optString("total_viwer");
                owner.listener.onStatisticsUpdated(viewerNumber);
            }
        } else if ("chat_group_message".equals(receiveType)) {
            // Group-chat events carry a nested "body" object whose own "type" selects the event. A
            // message without a body is ignored.
            JDJSONObject jsonBody = jsonObj.optJSONObject("body");
            if (jsonBody != null) {
                String bodyType = jsonBody.optString("type");
                // Join and leave broadcasts produce no listener call.
                if ("join_live_broadcast".equals(bodyType)) {
                    // ignored
                } else if ("viewer_head_picture".equals(bodyType)) {
                    // Builds the list of avatar URLs, skipping null entries and empty "imgurl"
                    // values. An empty array still delivers an empty list; a missing array
                    // delivers nothing.
                    JDJSONArray picArray = jsonBody.optJSONArray("pictures");
                    if (picArray != null) {
                        int picSize = picArray.size();
                        ArrayList<String> picList = new ArrayList<String>();
                        for (int i = 0; i < picSize; i++) {
                            JDJSONObject jObj = picArray.getJSONObject(i);
                            if (jObj != null) {
                                String pic = jObj.optString("imgurl");
                                if (!TextUtils.isEmpty(pic)) {
                                    picList.add(pic);
                                }
                            }
                        }
                        owner.listener.onViewerHeadPictures(picList);
                    }
                } else if ("viewer_send_message".equals(bodyType)) {
                    // The sender's identity is an MD5 hash of their pin, taken from the top-level
                    // "from" object rather than from the body.
                    String fromPins = "";
                    JDJSONObject fromObj = jsonObj.optJSONObject("from");
                    if (fromObj != null) {
                        fromPins = fromObj.optString("pinmd5");
                    }
                    String petName = jsonBody.optString("nickName");
                    String content = jsonBody.optString("content");
                    String tags = jsonBody.optString("plus");
                    boolean hasAccess = false;
                    // "extraTag" is forwarded as the uPic int. hasAccess is true only when "plus"
                    // is exactly "1".
                    int uPic = jsonBody.optInt("extraTag");
                    if (tags.equals("1")) {
                        hasAccess = true;
                    }
                    // A message is delivered only when the sender hash is non-empty and differs
                    // from the MD5 of the logged-in user's pin. For example, if the current pin
                    // hashes to X and "from.pinmd5" is X, the message is the user's own echo and
                    // is only logged. Messages with no sender hash are dropped the same way.
                    if (!TextUtils.isEmpty(fromPins) && !fromPins.equals(Md5Encrypt.md5(UserUtil.getWJLoginHelper().getPin()))) {
                        owner.listener.onViewerMessage(petName, content, hasAccess, uPic);
                    } else {
                        if (OKLog.D) {
                            OKLog.e(LiveMessageInter.TAG, "viewer_send_message by self");
                        }
                    }
                } else if ("thumbs_up".equals(bodyType)) {
                    // The like count is forwarded as the raw string.
                    String num = jsonBody.optString("thumbs_up_num");
                    owner.listener.onThumbsUp(num);
                } else if ("pay_attention_to_anchor".equals(bodyType)) {
                    String petName = jsonBody.optString("nickName");
                    owner.listener.onAnchorFollowed(petName);
                } else if ("anchor_cart_number".equals(bodyType)) {
                    owner.listener.onCartNumberChanged(jsonBody.optString("number"));
                } else if ("anchor_add_product_to_cart".equals(bodyType)) {
                    // Only the first entry of the "product" array is used. The event is delivered
                    // only if that entry has a "product_mobile_price" object, whose "p" value
                    // becomes the price. A missing array, a missing first entry or a missing price
                    // object is each logged separately and dropped.
                    JDJSONArray jsonList = jsonBody.optJSONArray("product");
                    if (jsonList != null) {
                        JDJSONObject jObj = jsonList.optJSONObject(0);
                        if (jObj != null) {
                            JDJSONObject priceObj = jObj.optJSONObject("product_mobile_price");
                            String privilege = jObj.optString("live_privilega");
                            String sort = jObj.optString("sort");

                            if (priceObj != null) {
                                owner.listener.onProductAdded(jObj.optString("product_id"), jObj.optString("product_name"), jObj.optString("product_url"), priceObj.optString("p"), privilege,
                                        sort);
                            } else {
                                if (OKLog.D) {
                                    OKLog.e(LiveMessageInter.TAG, "====> anchor_add_product_to_cart : no product_mobile_price");
                                }
                            }
                        } else {
                            if (OKLog.D) {
                                OKLog.e(LiveMessageInter.TAG, "====> anchor_add_product_to_cart : no product");
                            }
                        }
                    } else {
                        if (OKLog.D) {
                            OKLog.e(LiveMessageInter.TAG, "====> anchor_add_product_to_cart : no productList");
                        }
                    }
                } else if ("anchor_send_message".equals(bodyType)) {
                    String petName = jsonBody.optString("nickName");
                    String content = jsonBody.optString("content");
                    owner.listener.onAnchorMessage(petName, content);
                } else if ("leave_live_broadcast".equals(bodyType)) {
                    // ignored
                } else if ("suspend_live_broadcast".equals(bodyType)) {
                    // The suspend, stop and resume broadcasts map one-to-one onto argument-less
                    // listener calls.
                    owner.listener.onLiveSuspended();
                } else if ("stop_live_broadcast".equals(bodyType)) {
                    owner.listener.onLiveStopped();
                } else if ("resume_live_broadcast".equals(bodyType)) {
                    owner.listener.onLiveResumed();
                } else if ("viewer_add_product_to_cart".equals(bodyType)) {
                    // Only nickName and sort reach the listener, with sort passed in the add-time
                    // position.
                    String fansName = jsonBody.optString("content");
                    String nickName = jsonBody.optString("nickName");
                    String addTime = jsonBody.optString("sort");
                    owner.listener.onViewerAddProductToCart(nickName, addTime);
                } else if ("anchor_send_notice".equals(bodyType)) {
                    String noticeContent = jsonBody.optString("content");
                    owner.listener.onNoticeSent(noticeContent);
                } else if ("join_live_broadcast_summary".equals(bodyType)) {
                    String summary = jsonBody.optString("content");
                    owner.listener.onJoinSummary(summary);
                } else if ("viewer_buy_product".equals(bodyType)) {
                    // As with add-to-cart, only nickName and sort (as add time) are forwarded.
                    String notice = jsonBody.optString("content");
                    String addTime = jsonBody.optString("sort");
                    String nickName = jsonBody.optString("nickName");
                    owner.listener.onViewerBuyProduct(nickName, addTime);
                } else if ("viewer_follow_shop".equals(bodyType)) {
                    // Both shop events forward the body's "nickName" value as the shop argument.
                    String shopNumber = jsonBody.optString("nickName");
                    owner.listener.onShopFollowed(shopNumber);
                } else if ("viewer_join_shop".equals(bodyType)) {
                    String shopNumber = jsonBody.optString("nickName");
                    owner.listener.onShopJoined(shopNumber);
                } else if ("begin_prize_draw".equals(bodyType)) {
                    String prizeDrawCode = jsonBody.optString("prize_draw_code");
                } else if ("win_prize_draw".equals(bodyType)) {
                    String prizeDrawCode = jsonBody.optString("prize_draw_code");
                    String petname = jsonBody.optString("nickName");
                    owner.listener.onPrizeDrawWon();
                } else if ("thumbs_up_straight".equals(bodyType)) {
                    String petname = jsonBody.optString("nickName");
                    String thumbsupNum = jsonBody.optString("number");
                    owner.listener.onThumbsUpStraight();
                } else if ("anchor_ask_share".equals(bodyType)) {
                    owner.listener.onAskShare();
                } else if ("anchor_stick_product".equals(bodyType)) {
                    // For a stuck product, the price is the "m" value of "product_mobile_price",
                    // or an empty string when that object is absent. Unlike add-to-cart, a missing
                    // price does not drop the event.
                    JDJSONObject priceJson = jsonBody.optJSONObject("product_mobile_price");
                    String price;
                    String privilege = jsonBody.optString("live_privilega");
                    if (priceJson != null) {
                        price = priceJson.optString("m");
                    } else {
                        price = "";
                    }
                    owner.listener.onProductSticked(jsonBody.optString("product_id"), jsonBody.optString("product_name"), jsonBody.optString("product_url"), price, privilege, jsonBody.optString("sort"));
                } else if ("anchor_explain_product".equals(bodyType)) {
                    // Parsed the same way as anchor_stick_product, but delivered through
                    // onProductExplained.
                    JDJSONObject priceJson = jsonBody.optJSONObject("product_mobile_price");
                    String price;
                    String privilege = jsonBody.optString("live_privilega");
                    if (priceJson != null) {
                        price = priceJson.optString("m");
                    } else {
                        price = "";
                    }
                    owner.listener.onProductExplained(jsonBody.optString("product_id"), jsonBody.optString("product_name"), jsonBody.optString("product_url"), price, privilege, jsonBody.optString("sort"));
                } else if ("viewer_share_live".equals(bodyType)) {
                    String petName = jsonBody.optString("nickName");
                    // The share channel is read from the "shareBone" field.
                    String shareChannel = jsonBody.optString("shareBone");
                    owner.listener.onViewerShared(petName, shareChannel);
                } else if ("viewer_get_coupon".equals(bodyType)) {
                    String couponName = jsonBody.optString("nickName");
                    owner.listener.onCouponReceived(couponName);
                } else if ("viewer_draw_viewer".equals(bodyType)) {
                    // The two drawn names come from the numbered keys "nickName0" and "nickName1".
                    String firstName = jsonBody.optString("nickName0");
                    String secondName = jsonBody.optString("nickName1");
                    owner.listener.onViewerDrawn(firstName, secondName);
                } else if ("viewer_ask_explain".equals(bodyType)) {
                    // hasAccess is true only when "plus" is "1". "sort" is passed as the type, and
                    // "nickName" as the third argument.
                    String tags = jsonBody.optString("plus");
                    String type = jsonBody.optString("sort");
                    String textNum = jsonBody.optString("nickName");
                    boolean hasAccess = false;
                    if (tags.equals("1")) {
                        hasAccess = true;
                    }
                    owner.listener.onAskExplain(type, hasAccess, textNum);
                } else if ("viewer_reward_anchor".equals(bodyType)) {
                    String giftId = jsonBody.optString("giftId");
                    String giftName = jsonBody.optString("giftName");
                    String giftType = jsonBody.optString("giftType");
                    String giftGifUrl = jsonBody.optString("giftGif");
                    String giftFullGifUrl = jsonBody.optString("giftFullGif");
                    // The display duration is read as an int, while every other gift field is a
                    // string.
                    int showTime = jsonBody.optInt("giftDuration");
                    String userHeadImg = jsonBody.optString("userHeadImg");
                    String petname = jsonBody.optString("nickName");
                    // The argument order differs from the order the fields are read in: id,
                    // nickname, type, name, head image, gif URL, full gif URL, duration.
                    owner.listener.onGiftReward(giftId, petname, giftType, giftName, userHeadImg, giftGifUrl, giftFullGifUrl, showTime);
                } else if ("viewer_draw_number".equals(bodyType)) {
                    String order = jsonBody.optString("number");
                    String petname = jsonBody.optString("nickName");
                    owner.listener.onDrawNumber(order);
                } else if ("anchor_start_activity".equals(bodyType)) {
                    String xviewUrl = jsonBody.optString("xviewUrl");
                    String imgUrl = jsonBody.optString("imgUrl");
                    String activityCode = jsonBody.optString("activityCode");
                    String activityType = jsonBody.optString("activityType");
                    owner.listener.onActivityStart(xviewUrl, imgUrl, activityCode, activityType);
                } else if ("anchor_stop_activity".equals(bodyType)) {
                    owner.listener.onActivityStopped();
                } else if ("anchor_recommend_coupon".equals(bodyType)) {
                    // The coupon amounts "quota" and "denomination" are forwarded as raw strings,
                    // together with the coupon id and the "act" URL.
                    String needCount = jsonBody.optString("quota");
                    String couponMoney = jsonBody.optString("denomination");
                    String couponId = jsonBody.optString("couponId");
                    String url = jsonBody.optString("act");
                    owner.listener.onCouponRecommended(needCount, couponMoney, couponId, url);
                } else if ("anchor_post_question".equals(bodyType)) {
                    // Each QA event records its own code with the reporter before any parsing, so
                    // the count includes events that are later dropped because an array is
                    // missing.
                    QaReporter.getInstance().addMsg("3");
                    String quesId = jsonBody.optString("questionId");
                    String quesContent = jsonBody.optString("question");
                    JDJSONArray optList = jsonBody.optJSONArray("options");
                    if (optList != null) {
                        int size = optList.size();
                        ArrayList<String> opts = new ArrayList<String>();
                        for (int i = 0; i < size; i++) {
                            // Each option is cast to String; a non-string element throws
                            // ClassCastException out of onMessage. Empty options are skipped, so
                            // positions can shift: ["A","","C"] becomes [A, C].
                            String opt = (String) optList.get(i);
                            if (!TextUtils.isEmpty(opt)) {
                                opts.add(opt);
                            }
                        }
                        // The question is delivered only when the "options" array is present.
                        owner.listener.onQuestionPosted(quesId, quesContent, opts);
                    }
                } else if ("anchor_announce_answer".equals(bodyType)) {
                    QaReporter.getInstance().addMsg("4");
                    String quesId = jsonBody.optString("questionId");
                    String answerPromotionUrl = jsonBody.optString("key");
                    int optRightNum = jsonBody.optInt("answer");
                    String quesContent = jsonBody.optString("question");
                    JDJSONArray optList = jsonBody.optJSONArray("options");
                    JDJSONArray optNumList = jsonBody.optJSONArray("optionNums");
                    JDJSONArray optNumStrList = jsonBody.optJSONArray("optionNumStrs");
                    // All three arrays must be present, otherwise nothing is delivered. "answer"
                    // is read as an int.
                    if (optList != null && optNumList != null && optNumStrList != null) {
                        int size = optList.size();
                        ArrayList<String> opts = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            String opt = (String) optList.get(i);
                            if (!TextUtils.isEmpty(opt)) {
                                opts.add(opt);
                            }
                        }
                        size = optNumList.size();
                        ArrayList<Integer> optNums = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            // Vote counts are cast to Integer with no filtering, so optNums keeps
                            // the server's length even when empty strings were removed from opts
                            // or optNumStr. For example, options ["A",""] with counts [5,0] give
                            // opts [A] but optNums [5, 0].
                            optNums.add((Integer) optNumList.get(i));
                        }
                        size = optNumStrList.size();
                        ArrayList<String> optNumStr = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            String opt = (String) optNumStrList.get(i);
                            if (!TextUtils.isEmpty(opt)) {
                                optNumStr.add(opt);
                            }
                        }
                        owner.listener.onAnswerAnnounced(quesId, answerPromotionUrl, optRightNum, quesContent, opts, optNums, optNumStr);
                    }
                } else if ("anchor_announce_winner".equals(bodyType)) {
                    QaReporter.getInstance().addMsg("5");
                    String paiRightNums = jsonBody.optString("prize");
                    String prizeValue = jsonBody.optString("unit");
                    String prizeWorth = jsonBody.optString("cash");
                    String answeredPeople = jsonBody.optString("qNum");
                    String RightPeople = jsonBody.optString("totalWithoutSelf");
                    String partInBusiness = jsonBody.optString("totalWinner");
                    JDJSONArray winnerArray = jsonBody.optJSONArray("winners");
                    if (winnerArray != null) {
                        int size = winnerArray.size();
                        ArrayList<WinnerEntity.Winner> winnerList = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            // Each winner element is read as an object and mapped to a Winner
                            // holding its name and picture. The list keeps the server's order.
                            JDJSONObject obj = winnerArray.getJSONObject(i);
                            WinnerEntity.Winner winner = new WinnerEntity.Winner();
                            winner.name = obj.optString("name");
                            winner.pic = obj.optString("pic");
                            winnerList.add(winner);
                        }
                        // The six summary fields are forwarded as raw strings. Nothing is
                        // delivered when the "winners" array is missing.
                        owner.listener.onWinnersAnnounced(paiRightNums, prizeValue, prizeWorth, answeredPeople, RightPeople, partInBusiness, winnerList);
                    }
                } else if ("anchor_start_sign_activity".equals(bodyType)) {
                    // The lottery entity is filled directly from body fields: times as longs,
                    // durations as ints, everything else as strings. Nothing is checked before
                    // delivery.
                    LiveLotteryEntity lotteryEntity = new LiveLotteryEntity();
                    lotteryEntity.id = jsonBody.optString("groupid");
                    lotteryEntity.activityCode = jsonBody.optString("activityCode");
                    lotteryEntity.activityType = jsonBody.optString("activityType");
                    lotteryEntity.activityName = jsonBody.optString("activityName");
                    lotteryEntity.venderId = jsonBody.optString("venderId");
                    lotteryEntity.startTime = jsonBody.optLong("startTime");
                    lotteryEntity.endTime = jsonBody.optLong("endTime");
                    lotteryEntity.preDuration = jsonBody.optInt("preDuration");
                    lotteryEntity.duration = jsonBody.optInt("duration");
                    lotteryEntity.xViewUrl = jsonBody.optString("xViewUrl");
                    lotteryEntity.iconUrl = jsonBody.optString("iconUrl");
                    lotteryEntity.currentTime = jsonBody.optLong("currentTime");
                    owner.listener.onLotteryStart(lotteryEntity);
                }
            }
        } else if ("failure".equals(receiveType)) {
            // Failure messages are only logged in debug builds; the listener is not told.
            if (OKLog.D) {
                OKLog.e(LiveMessageInter.TAG, "\"type\": \"failure\" " + jsonObj.toString());
            }
        }
    }

    @Override
    public final void onError(int code, String reason) {
        if (OKLog.D) {
            OKLog.d(LiveMessageInter.TAG, " ====>LiveMessageInter onClose()");
        }
        // Clearing the flag lets the owner's next onNetworkChanged with a usable network call
        // connect again. The QA reporter is stopped to match startReport in onConnected.
        owner.connected = false;
        QaReporter.getInstance().stopReport();
    }
}
