/*
 * Receiver owned by NetworkChangeMonitor that turns each connectivity broadcast into a type code
 * for the monitor's listener. The listener is read from the owner on every broadcast, so a null
 * listener means no callback at all.
 */
package com.jd.lib.mylive.help;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltetia.sdk.oklog.OKLog;

final class NetworkChangeReceiver extends BroadcastReceiver {

    final NetworkChangeMonitor owner;

    NetworkChangeReceiver(NetworkChangeMonitor owner) {
        this.owner = owner;
    }

    /**
     * 将当前网络类型通知给监听者
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (null != owner.listener && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // No active network, or one reported as unavailable, is sent as -1.
            if (networkInfo == null || !networkInfo.isAvailable()) {
                owner.listener.onNetworkChanged(context, -1);
            } else {
                networkInfo.getTypeName();
                if (OKLog.D) OKLog.e("MMM", "=========================> mNetCall.netCall type : " + networkInfo.getType());
                // Wi-Fi maps to 1, ethernet to the platform's TYPE_ETHERNET value (9) and mobile
                // to 0. Any other type, such as Bluetooth or VPN, produces no callback.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    owner.listener.onNetworkChanged(context, 1);
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    owner.listener.onNetworkChanged(context, ConnectivityManager.TYPE_ETHERNET);
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    owner.listener.onNetworkChanged(context, 0);
                }
            }
        }
    }
}
