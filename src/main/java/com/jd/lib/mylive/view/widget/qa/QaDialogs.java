/*
 * Builds and tracks the fullscreen dialogs of a live question flow: start tip, notice, win, winner
 * list and a two-button question alert. Each show method creates a dialog object with a callback
 * that receives this instance and the context, and helpers such as DismissClickListener and
 * ShowDialogCallback read or replace the package-private dialog fields here. Share parameters must
 * be stored through setShortInfo or setFullInfo before the two closing hooks can share anything.
 * The answer flag is static, so one setting covers every instance.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.ShareImageHelper;
import com.jd.lib.mylive.model.entity.qa.WinnerEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * Manages the fullscreen dialogs of the live-QA flow.
 */
public final class QaDialogs {

    // -------------------- static fields --------------------

    private static boolean mAnswerEnabled = false;

    // -------------------- instance fields --------------------

    AutoDismissDialog startTipDialog;
    DismissCallback dismissCallback;
    AutoDismissDialog noticeDialog;
    AutoDismissDialog winDialog;
    /**
     * DismissClickListener reads this and checks it for null, so a close click may arrive while it
     * is still unset.
     */
    AutoDismissDialog mWinnerDialog;
    ShareImageHelper.ShareParams mShareParams;
    ShareImageHelper.ShareParams mShareMallParams;
    AutoDismissDialog alertDialog;

    /**
     * Shares the invite image with the params from setShortInfo; with none stored yet, nothing is
     * shared.
     */
    static void onPrimaryClosed(QaDialogs owner, Context context) {
        if (owner.mShareParams != null) {
            ShareImageHelper.shareInvite(context, owner.mShareParams);
        }
    }

    /**
     * Counterpart of onPrimaryClosed that uses the nine-field params from setFullInfo for the
     * success share; a null mShareMallParams skips it.
     */
    static void onSecondaryClosed(QaDialogs owner, Context context) {
        if (owner.mShareMallParams != null) {
            ShareImageHelper.shareSuccess(context, owner.mShareMallParams);
        }
    }

    /**
     * Only builds the start tip; ShowDialogCallback later stores the view in startTipDialog and
     * auto-hides it. One StartTipCloseListener serves both dismiss and confirm, so both buttons
     * share one close path.
     */
    public final void showAnswerView(Context context) {
        StartTipDialog tipDialog = new StartTipDialog(context, new ShowDialogCallback(this, context));
        StartTipCloseListener listener = new StartTipCloseListener(this);
        tipDialog.setDismissListener(listener);
        tipDialog.setConfirmListener(listener);
    }

    /**
     * Touches only noticeDialog; the start tip, win, winner and alert dialogs are closed elsewhere. A null
     * or hidden dialog makes this a no-op.
     */
    public final void dismissDialog() {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
    }

    /**
     * The values go straight to WinDialog. Closing runs through WinDialogCloseListener and sharing
     * through CloseSecondaryDialogListener.
     */
    public final void showConfirmDialog(Context context, String prizeId, String coupon,
                                        String shareUrl, String message) {
        WinDialog winDialog = new WinDialog(context, new WinDialogShowCallback(this, context));
        winDialog.setWinInfo(prizeId, coupon, shareUrl, message);
        winDialog.setCloseListener(new WinDialogCloseListener(this));
        winDialog.setShareListener(new CloseSecondaryDialogListener(this, context));
    }

    public final void showWinnerDialog(Context context, String title, String subtitle,
                                       List<WinnerEntity.Winner> winners, String footerText,
                                       String buttonText) {
        // The close button goes through DismissClickListener, which dismisses mWinnerDialog rather
        // than this local object.
        WinnerListDialog winnerDialog = new WinnerListDialog(context, new WinnerListShowCallback(this, context));
        winnerDialog.setCloseListener(new DismissClickListener(this));
        winnerDialog.setWinnerData(title, subtitle, winners, footerText, buttonText);
    }

    // ======================== share params ========================

    public final void setShortInfo(String qrUrl, String nickName, String imageUrl, String inviteCode) {
        // Each call replaces the previous params; these four values feed the invite share in
        // onPrimaryClosed.
        mShareParams = new ShareImageHelper.ShareParams(qrUrl, nickName, imageUrl, inviteCode);
    }

    public final void setFullInfo(String qrUrl, String nickName, String imageUrl, String inviteCode,
                                  String title, String prize, String qrLink, String secondaryTitle,
                                  String secondaryDesc) {
        // Carries the extra title, prize and secondary texts that the success share in
        // onSecondaryClosed needs.
        mShareMallParams = new ShareImageHelper.ShareParams(qrUrl, nickName, imageUrl, inviteCode,
                title, prize, qrLink, secondaryTitle, secondaryDesc);
    }

    // ======================== generic dialog ========================

    public final void showQuestionDialog(Context context, String question, String cancelText,
                                         String confirmText, QaAlertDialog.AlertActionListener listener) {
        // DelegatingDialogListener wraps the caller's listener together with this owner, so the
        // alert's actions go through it rather than straight to the caller.
        QaAlertDialog alertDialog = new QaAlertDialog(context, new AlertDialogShowCallback(this, context));
        alertDialog.setTitleText(question)
                .setLeftText(cancelText)
                .setRightText(confirmText)
                .setActionListener(new DelegatingDialogListener(this, listener));
    }

    /**
     * The field is static, so the value also gates showAnswerView on every other QaDialogs
     * instance until it is set again.
     */
    public static void setAnswerEnabled(boolean enabled) {
        mAnswerEnabled = enabled;
    }

    public static boolean isAnswerEnabled() {
        return mAnswerEnabled;
    }

    public final void showAnswerView(Context context, QaAlertDialog.AlertActionListener listener) {
        // When answering is disabled no prompt appears and the listener is never handed on.
        if (mAnswerEnabled) {
            // The prompt and both button labels are fixed literals passed straight through as
            // title, left text and right text.
            showQuestionDialog(context,
                    "\u7b54\u9898\u4e00\u65e6\u5f00\u59cb,\n\u79bb\u5f00\u540e\u4e0d\u53ef\u518d\u7b54\u9898\u4e86\u54e6~",
                    "\u72e0\u5fc3\u79bb\u5f00", "\u90a3\u4e0d\u8d70\u4e86", listener);
        }
    }

    public final void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    // ======================== callback interface ========================

    public interface DismissCallback {
        void onDismiss();
    }

    // ======================== inner dialog class ========================

    static final class AutoDismissDialog extends Dialog {

        /**
         * Kept so showAutoDismiss and dismiss can post and cancel the hide runnable on this view's
         * message queue.
         */
        private View mContentView;
        /**
         * One runnable per dialog, so removeCallbacks can cancel a pending hide before a new one
         * is posted.
         */
        private Runnable mHideRunnable;

        /**
         * Defaults to top and horizontally centered with the transparent fullscreen style, through
         * the private constructor.
         */
        public AutoDismissDialog(@NonNull final Context context, final View contentView) {
            this(context, contentView, 0);
        }

        private AutoDismissDialog(@NonNull final Context context, final View contentView, final int b) {
            this(context, contentView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, R.style.AnswerFullTransparentDialog);
        }

        public AutoDismissDialog(@NonNull final Context context, final View contentView, int gravity, int style) {
            super(context, style);
            this.mHideRunnable = new DismissDialogRunnable(this);
            setContentView(contentView);
            this.mContentView = contentView;
            // Forces the content width to DPIUtil.getWidth(); the view must already carry layout
            // params, or getLayoutParams returns null and this line throws.
            contentView.getLayoutParams().width = DPIUtil.getWidth();
            // Neither back press nor an outside touch closes the dialog; it goes away only through
            // dismiss or the timer.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            setOnCancelListener(new DialogCancelNoOpListener(this));
            // The fullscreen flag hides the status bar while the dialog is up.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setGravity(gravity);
        }

        /**
         * Shows the dialog and then auto-dismisses after 5 s.
         */
        public final void showAutoDismiss() {
            // Calls Dialog.show directly, not the try-catch override below.
            super.show();
            if (this.mContentView != null) {
                // Removing first means repeated calls restart the 5000 ms countdown instead of
                // stacking hides: a second call at 3 s moves the hide from 5 s to 8 s.
                this.mContentView.removeCallbacks(this.mHideRunnable);
                this.mContentView.postDelayed(this.mHideRunnable, 5000L);
            }
        }

        @Override
        public final void show() {
            // Any exception from Dialog.show is printed and swallowed, so callers continue as if
            // the dialog had shown.
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void dismiss() {
            // Cancels a pending auto hide first, even when the dismiss below is skipped.
            if (this.mContentView != null) {
                this.mContentView.removeCallbacks(this.mHideRunnable);
            }
            Context context = getContext();
            // When the host activity is finishing, super.dismiss is skipped and the dialog stays
            // as it is.
            if (context != null && context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            super.dismiss();
        }
    }
}
