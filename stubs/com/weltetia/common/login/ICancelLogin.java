// Stand-in for the host app's SDK (not available here): login gate callback that also hears a cancelled login.
package com.weltetia.common.login;

public interface ICancelLogin extends ILogin {
    void onCancel(String message);
}
