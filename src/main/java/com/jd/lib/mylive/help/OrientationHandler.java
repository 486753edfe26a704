/*
 * Handler that turns the orientation codes sent by OrientationListener into EventBus LiveEvents: 4
 * is portrait, 3 landscape, 2 reverse portrait and 1 reverse landscape. It reads the activity from
 * its OrientationSensorHelper on every message. It acts only while the system auto-rotate setting
 * is on, so the live screen follows the device only when system rotation is enabled.
 */
package com.jd.lib.mylive.help;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.weltetia.sdk.oklog.OKLog;

import de.greenrobot.event.EventBus;

final class OrientationHandler extends Handler {

    final OrientationSensorHelper owner;

    OrientationHandler(OrientationSensorHelper owner) {
        this.owner = owner;
    }

    /**
     * A message is ignored when the helper has no activity, or when ACCELEROMETER_ROTATION is
     * anything but 1; a missing setting reads as 0, which counts as off.
     */
    @Override
    public final void handleMessage(Message msg) {
        // Activity为空则直接返回
        if (owner.activity == null) return;

        //检查自动旋转的系统设置是否打开
        boolean autoRotateOn = (Settings.System.getInt(owner.activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);

        // 只有当自动旋转的系统设置打开时，Activity才跟随手机方向
        if (autoRotateOn) {
            /**
             * 根据不同方向执行不同的操作
             */
            switch (msg.what) {
                //手机处于竖屏方向
                case 4:
                    if (OKLog.D) OKLog.d("MMM", "OrientationSensorUtils ActivityInfo.SCREEN_ORIENTATION_PORTRAIT");
                    // Each orientation acted on posts two events in this order: first hide the pop
                    // window, then the orientation change carrying the matching ActivityInfo
                    // constant.
                    EventBus.getDefault().post(new LiveEvent("EVENTTYPE_HIDE_POP_WINDOW"));
                    EventBus.getDefault().post(new LiveEvent("EVENTTYPE_ON_ORIENTATION_SENSOR_CHANGE", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
                    break;
                //手机处于横屏方向
                case 3:
                    if (OKLog.D) OKLog.d("MMM", "OrientationSensorUtils ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE");
                    EventBus.getDefault().post(new LiveEvent("EVENTTYPE_HIDE_POP_WINDOW"));
                    EventBus.getDefault().post(new LiveEvent("EVENTTYPE_ON_ORIENTATION_SENSOR_CHANGE", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
                    break;
                //手机处于反向竖屏方向
                case 2:
                    // Reverse portrait is only logged, and no events are posted for it.
                    if (OKLog.D) OKLog.d("MMM", "OrientationSensorUtils ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT");
                    break;
                //手机处于反向横屏方向
                case 1:
                    if (OKLog.D) OKLog.d("MMM", "OrientationSensorUtils ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
                    EventBus.getDefault().post(new LiveEvent("EVENTTYPE_HIDE_POP_WINDOW"));
                    EventBus.getDefault().post(new LiveEvent("EVENTTYPE_ON_ORIENTATION_SENSOR_CHANGE", ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE));
                    break;
                default:
                    break;
            }
        }

        super.handleMessage(msg);
    }
}
