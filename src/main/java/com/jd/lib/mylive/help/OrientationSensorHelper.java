/*
 * Ties an activity to the accelerometer by building an OrientationListener whose codes go to an
 * OrientationHandler, which posts the orientation events. startListening and stopListening
 * register and unregister the listener at the UI sensor rate. release only detaches the activity
 * from the listener, so stopListening is still needed to stop sensor delivery.
 */
package com.jd.lib.mylive.help;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;

import com.weltetia.sdk.oklog.OKLog;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public final class OrientationSensorHelper {

    Activity activity;
    private OrientationListener listener;
    private Sensor accelerometer;
    private SensorManager sensorManager;
    /**
     * Field initializers run before the constructor body, so the handler already exists when the
     * listener is built with it; the handler reads the activity field above.
     */
    Handler handler = new OrientationHandler(this);

    /**
     * 获取手机自身的TYPE_ACCELEROMETER传感器
     */
    public OrientationSensorHelper(Activity activity) {
        this.activity = activity;
        sensorManager = (SensorManager) this.activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationListener(handler, this.activity);
    }

    /**
     * 注册监听
     */
    public final void startListening() {
        if (OKLog.D) OKLog.d("MMM", "OrientationSensorUtils onResume");
        sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 解除注册监听
     */
    public final void stopListening() {
        if (OKLog.D) OKLog.d("MMM", "OrientationSensorUtils onPause");
        sensorManager.unregisterListener(listener);
    }

    public final void release() {
        if (listener != null) listener.detachActivity();
    }
}
