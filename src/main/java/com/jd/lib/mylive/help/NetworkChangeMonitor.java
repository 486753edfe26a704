/*
 * Registers a NetworkChangeReceiver on the application context for connectivity broadcasts, and
 * the receiver reports network types to the listener given here. The receiver reads this monitor's
 * package-private listener field on every broadcast. The registered flag turns repeated register
 * calls into no-ops.
 */
package com.jd.lib.mylive.help;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.weltetia.jdsdk.JdSdk;

public final class NetworkChangeMonitor {

    private boolean registered = false;
    private BroadcastReceiver receiver;
    NetworkChangeListener listener;

    public interface NetworkChangeListener {

        /**
         * 网络状态改变回调
         *
         * @param context 应用程序上下文
         * @param type    网络类型，-1无网络 0移动网络 1wifi 9以太网
         */
        void onNetworkChanged(Context context, int type);
    }

    public NetworkChangeMonitor(NetworkChangeListener listener) {
        this.listener = listener;
        this.receiver = new NetworkChangeReceiver(this);
    }

    public final void register() {
        if (registered) return;

        registered = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        JdSdk.getInstance().getApplication().registerReceiver(receiver, intentFilter);
    }

    public final void unregister() {
        // The flag is cleared before unregistering. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, which is caught, so calling this twice or
        // before register does not crash.
        registered = false;

        try {
            JdSdk.getInstance().getApplication().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
