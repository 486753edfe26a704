// Stand-in for the host app's SDK (not available here): callback of a login gate, told the key it was asked with.
package com.weltetia.common.login;

public interface ILogin {
    void onSuccess(String key);
}
