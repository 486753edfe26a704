package com.jd.lib.mylive.view.widget.qa;

import android.content.Context;

import com.jd.lib.mylive.help.ShareImageHelper;

/**
 * The viewer's revival cards and invite details, shown on the title bar's revival button
 * (QaManager). A tap on the button closes it to share: the close listener hears of it and the
 * invite image is shared.
 */
public final class QaPopupManager {
    private static QaPopupManager instance;

    private ShareImageHelper.ShareParams shareParams;
    private CloseListener closeListener;

    public static synchronized QaPopupManager getInstance() {
        if (instance == null) {
            instance = new QaPopupManager();
        }
        return instance;
    }

    /**
     * Dropped with the quiz state when the room closes (QaManager.reset).
     */
    static synchronized void reset() {
        instance = null;
    }

    public final void setInfo(String qrUrl, String nickName, String imageUrl, String inviteCode) {
        shareParams = new ShareImageHelper.ShareParams(qrUrl, nickName, imageUrl, inviteCode);
    }

    public final void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    public final void show(Context context, int revivalNum) {
        QaManager.getInstance().showRevival(revivalNum);
    }

    /**
     * Without invite details (not logged in) the tap only reports the close.
     */
    final void onRevivalClick(Context context) {
        if (closeListener != null) {
            closeListener.onClose();
        }
        if (shareParams != null) {
            ShareImageHelper.shareInvite(context, shareParams);
        }
    }

    public interface CloseListener {
        void onClose();
    }
}
