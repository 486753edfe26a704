/*
 * Relays the outcome of the personal info request as a queryUserSuccess or queryUserError event;
 * the payload is the constant 0 in both, so only the key carries meaning.
 */
package com.jd.lib.mylive.api;

import com.weltetia.common.listui.Observable;
import com.weltetia.common.utils.PersonalInfoManager;
import com.weltetia.sdk.oklog.OKLog;

final class PersonalInfoListener implements PersonalInfoManager.PersonalInfoRequestListener {
    final LiveInfoPresenter presenter;
    final Observable observable;

    PersonalInfoListener(LiveInfoPresenter presenter, Observable observable) {
        this.presenter = presenter;
        this.observable = observable;
    }

    @Override
    public final void onEnd() {
        if (OKLog.D) {
            OKLog.d("MMM", "====> queryUserInfo onEnd");
        }
        this.observable.postMainThread("queryUserSuccess", 0);
    }

    @Override
    public final void onError() {
        if (OKLog.D) {
            // Logged at error level, but only when debug logging is on.
            OKLog.e("MMM", "====> queryUserInfo onError");
        }
        this.observable.postMainThread("queryUserError", 0);
    }
}
