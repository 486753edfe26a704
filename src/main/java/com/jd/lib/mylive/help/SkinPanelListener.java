/*
 * Each override logs one debug line and then, if the SDK is reachable, calls exactly one SDK
 * method, passing its arguments through in order. The callback names do not match the SDK calls
 * they trigger, so this class alone fixes which room event becomes which SDK message. Nothing from
 * the SDK call is returned or stored.
 */
package com.jd.lib.mylive.help;

import com.weltetia.sdk.oklog.OKLog;

/**
 * Forwards skin-panel events to the SDK held by welcomeTip. Each call is silently dropped while
 * welcomeTip or its SDK is null. Events sent before the SDK exists are lost, not queued.
 */
final class SkinPanelListener implements LiveSkinManager.SkinListener {
    /**
     * Read on every call rather than cached, so a welcomeTip or SDK set later on the room is
     * picked up by the next event.
     */
    final LiveSkinManager room;

    SkinPanelListener(LiveSkinManager room) {
        this.room = room;
    }

    /**
     * Maps to sendMsg, passing ogr, pending and action unchanged.
     */
    @Override
    public final void onSkinToggleWithCode(String ogr, boolean pending, int action) {
        // The log line is written before the null check, so it appears even when the event is
        // dropped.
        if (OKLog.D) {
            OKLog.d("MMM", "====> sendMsg to SDK");
        }
        if (room.welcomeTip != null && room.welcomeTip.getSdk() != null) {
            room.welcomeTip.getSdk().sendMsg(ogr, pending, action);
        }
    }

    /**
     * Maps to sendThumbCnt; the thumb count goes through as is, with no range check.
     */
    @Override
    public final void onSkinOrientation(int thumb) {
        if (OKLog.D) {
            OKLog.d("MMM", "====> sendThumbCnt to SDK");
        }
        if (room.welcomeTip != null && room.welcomeTip.getSdk() != null) {
            room.welcomeTip.getSdk().sendThumbCnt(thumb);
        }
    }

    /**
     * Takes no arguments and maps to favoriteOwner.
     */
    @Override
    public final void onSkinClosed() {
        if (OKLog.D) {
            OKLog.d("MMM", "====> favoriteOwner to SDK");
        }
        if (room.welcomeTip != null && room.welcomeTip.getSdk() != null) {
            room.welcomeTip.getSdk().favoriteOwner();
        }
    }

    /**
     * p, offer and thumb pass in the same order to viewerAddProduct. onSkinAction does the same
     * for viewerBuyProduct.
     */
    @Override
    public final void onSkinPay(String p, String offer, String thumb) {
        if (OKLog.D) {
            OKLog.d("MMM", "====> viewerAddProduct to SDK");
        }
        if (room.welcomeTip != null && room.welcomeTip.getSdk() != null) {
            room.welcomeTip.getSdk().viewerAddProduct(p, offer, thumb);
        }
    }

    @Override
    public final void onSkinAction(String p, String offer, String thumb) {
        if (OKLog.D) {
            OKLog.d("MMM", "====> viewerBuyProduct to SDK");
        }
        if (room.welcomeTip != null && room.welcomeTip.getSdk() != null) {
            room.welcomeTip.getSdk().viewerBuyProduct(p, offer, thumb);
        }
    }

    /**
     * Maps to thumbUpStraight, passing p unchanged.
     */
    @Override
    public final void onSkinStatus(int p) {
        if (OKLog.D) {
            OKLog.d("MMM", "====> thumbUpStraight to SDK");
        }
        if (room.welcomeTip != null && room.welcomeTip.getSdk() != null) {
            room.welcomeTip.getSdk().thumbUpStraight(p);
        }
    }

    /**
     * Both onSkinText and onSkinUrl take a shop id: the first goes to viewerFollowShop, the second
     * to viewerJoinShop, so swapping them would swap the two actions.
     */
    @Override
    public final void onSkinText(String shopId) {
        if (OKLog.D) {
            OKLog.d("MMM", "====> viewerFollowShop to SDK");
        }
        if (room.welcomeTip != null && room.welcomeTip.getSdk() != null) {
            room.welcomeTip.getSdk().viewerFollowShop(shopId);
        }
    }

    @Override
    public final void onSkinUrl(String shopId) {
        if (OKLog.D) {
            OKLog.d("MMM", "====> viewerJoinShop to SDK");
        }
        if (room.welcomeTip != null && room.welcomeTip.getSdk() != null) {
            room.welcomeTip.getSdk().viewerJoinShop(shopId);
        }
    }

    /**
     * Maps to sendViewerShareLive; text is handed over without an empty check.
     */
    @Override
    public final void onSkinShow(String text) {
        if (OKLog.D) {
            OKLog.d("MMM", "====> sendViewerShareLive to SDK");
        }
        if (room.welcomeTip != null && room.welcomeTip.getSdk() != null) {
            room.welcomeTip.getSdk().sendViewerShareLive(text);
        }
    }

    /**
     * Maps to sendViewerGetCoupon, the only forward besides favoriteOwner that carries no
     * argument.
     */
    @Override
    public final void onSkinRetry() {
        if (OKLog.D) {
            OKLog.d("MMM", "====> sendViewerGetCoupon to SDK");
        }
        if (room.welcomeTip != null && room.welcomeTip.getSdk() != null) {
            room.welcomeTip.getSdk().sendViewerGetCoupon();
        }
    }

    /**
     * Both the shop id and the follow flag pass through to sendViewerAskExplain.
     */
    @Override
    public final void onSkinToggle(String shopId, boolean isFollow) {
        if (OKLog.D) {
            OKLog.d("MMM", "====> sendViewerAskExplain to SDK");
        }
        if (room.welcomeTip != null && room.welcomeTip.getSdk() != null) {
            room.welcomeTip.getSdk().sendViewerAskExplain(shopId, isFollow);
        }
    }
}
