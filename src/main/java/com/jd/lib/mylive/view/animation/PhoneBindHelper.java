/*
 * Decides whether an action that needs a bound phone may go on, calling Callback.onDone when it
 * can. Once bound is set through onPhoneBound, every check passes at once; while loading is set,
 * checkBindPhone sends a "liveAudience" POST request whose BindPhoneListener receives the key,
 * callback and jump URL. Otherwise status 0 with a jump URL opens the bind dialog, and any other
 * case calls onDone directly.
 */
package com.jd.lib.mylive.view.animation;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.mylive.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class PhoneBindHelper {
    Context context;
    JDDialog dialog;
    boolean bound;
    boolean loading;

    public interface Callback {
        void onDone();
    }

    /**
     * A failed check does not block the action: the callback runs as for an unbound status.
     */
    static void notifyCheckFailed(Callback callback) {
        if (callback != null) {
            callback.onDone();
        }
    }

    static void onPhoneBound(PhoneBindHelper helper) {
        helper.bound = true;
    }

    public PhoneBindHelper(Context context) {
        this.bound = false;
        this.loading = false;
        this.context = context;
    }

    final void showBindDialog(final String jumpUrl) {
        // Only one dialog is shown at a time: a call while one is showing returns without
        // replacing it.
        if (this.dialog == null || !this.dialog.isShowing()) {
            this.dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this.context, this.context.getString(R.string.bind_phone), this.context.getString(R.string.button_cancel), this.context.getString(R.string.button_bind));
            this.dialog.setOnLeftButtonClickListener(new CancelClickListener(this));
            // The bind button's listener keeps jumpUrl; the cancel listener gets only this helper.
            this.dialog.setOnRightButtonClickListener(new JumpClickListener(this, jumpUrl));
            this.dialog.show();
        }
    }

    /**
     * The bound and last branches call callback directly, so it must be non-null there.
     */
    public final void checkBindPhone(String key, int status, String jumpUrl, Callback callback) {
        if (this.bound) {
            callback.onDone();
        } else if (this.loading) {
            // This path needs context to be a BaseActivity, since it is cast to one to reach the
            // async request pool.
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setFunctionId("liveAudience");
            httpSetting.setHost(HostConfig.getInstance().getHost("ngw_host"));
            httpSetting.setPost(true);
            httpSetting.setEffect(0);
            httpSetting.setUseFastJsonParser(true);
            httpSetting.setListener(new BindPhoneListener(this, key, callback, jumpUrl));
            ((BaseActivity) this.context).getHttpGroupaAsynPool().add(httpSetting);
        } else if (status == 0 && !TextUtils.isEmpty(jumpUrl)) {
            showBindDialog(jumpUrl);
        } else {
            callback.onDone();
        }
    }
}
