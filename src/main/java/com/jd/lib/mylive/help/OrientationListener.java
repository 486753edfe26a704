package com.jd.lib.mylive.help;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;

/**
 * Turns accelerometer events into handler messages: 4 portrait, 3 landscape, 2 reverse portrait, 1
 * reverse landscape, as OrientationHandler reads them.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public final class OrientationListener implements SensorEventListener {
    private int lastOrientation = -1;
    private long lastEventTime;
    private boolean orientationFixed;
    private boolean reverseDisabled;
    private Handler handler;
    private Activity activity;

    public OrientationListener(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        int angle;
        // Events closer than 100 ms apart are dropped. After detachActivity, every event is
        // ignored.
        if (System.currentTimeMillis() - this.lastEventTime < 100 || this.activity == null) {
            return;
        }
        this.lastEventTime = System.currentTimeMillis();
        int requestedOrientation = this.activity.getRequestedOrientation();
        // 4 is SCREEN_ORIENTATION_SENSOR. The display's current rotation is reported instead of
        // computing one from the sensor.
        if (requestedOrientation == 4) {
            int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == 0) {
                if (this.handler != null) {
                    this.handler.obtainMessage(4).sendToTarget();
                }
            } else if (rotation == 1) {
                if (this.handler != null) {
                    this.handler.obtainMessage(3).sendToTarget();
                }
            } else if (rotation == 2) {
                if (this.handler != null) {
                    this.handler.obtainMessage(2).sendToTarget();
                }
            } else if (rotation == 3 && this.handler != null) {
                this.handler.obtainMessage(1).sendToTarget();
            }
        } else {
            float x = -event.values[0];
            float y = -event.values[1];
            float z = -event.values[2];
            // Requires the in-plane gravity to be at least half of z, a tilt of about 26.6° from
            // flat. A flatter device gives -1, which matches no band.
            if ((x * x + y * y) * 4.0f >= z * z) {
                float atan2 = (float) Math.atan2((double) (-y), (double) x);
                // 57.29578 is degrees per radian. Example: values (9.8, 0, 0) give atan2(0, -9.8)
                // = 180°, then 90 - 180 = -90, normalized to 270, which is landscape.
                angle = 90 - Math.round((57.29578f * atan2));
                while (angle >= 360) {
                    angle -= 360;
                }
                while (angle < 0) {
                    angle += 360;
                }
            } else {
                angle = -1;
            }
            // The gaps between the bands are dead zones, so angles near a boundary send nothing.
            if (angle >= 60 && angle <= 120) {
                if (this.lastOrientation == -1) {
                    // Nothing is sent when the requested orientation already matches the band (8
                    // reverse landscape, 9 reverse portrait, 0 landscape, 1 portrait), or when
                    // orientationFixed is set outside sensor mode.
                    if (requestedOrientation == 8) {
                    } else if (this.orientationFixed && requestedOrientation != 4) {
                    } else if (this.handler != null) {
                        this.handler.obtainMessage(1).sendToTarget();
                    }
                } else if (this.lastOrientation != 8) {
                    this.lastOrientation = -1;
                    if (requestedOrientation == 8) {
                    } else if (this.orientationFixed && requestedOrientation != 4) {
                    } else if (this.handler != null) {
                        this.handler.obtainMessage(1).sendToTarget();
                    }
                }
            } else if (angle > 150 && angle < 210 && !this.reverseDisabled) {
                if (this.lastOrientation == -1) {
                    if (requestedOrientation == 9) {
                    } else if (this.orientationFixed && requestedOrientation != 4) {
                    } else if (this.handler != null) {
                        this.handler.obtainMessage(2).sendToTarget();
                    }
                } else if (this.lastOrientation != 9) {
                    this.lastOrientation = -1;
                    if (requestedOrientation == 9) {
                    } else if (this.orientationFixed && requestedOrientation != 4) {
                    } else if (this.handler != null) {
                        this.handler.obtainMessage(2).sendToTarget();
                    }
                }
            } else if (angle > 240 && angle < 300) {
                if (this.lastOrientation == -1) {
                    if (requestedOrientation == 0) {
                    } else if (this.orientationFixed && requestedOrientation != 4) {
                    } else if (this.handler != null) {
                        this.handler.obtainMessage(3).sendToTarget();
                    }
                } else if (this.lastOrientation != 0) {
                    this.lastOrientation = -1;
                    if (requestedOrientation == 0) {
                    } else if (this.orientationFixed && requestedOrientation != 4) {
                    } else if (this.handler != null) {
                        this.handler.obtainMessage(3).sendToTarget();
                    }
                }
            } else if (((angle > 330 && angle < 360) || (angle >= 0 && angle < 30)) && !this.reverseDisabled) {
                if (this.lastOrientation == -1) {
                    if (requestedOrientation == 1) {
                    } else if (this.orientationFixed && requestedOrientation != 4) {
                    } else if (this.handler != null) {
                        this.handler.obtainMessage(4).sendToTarget();
                    }
                } else if (this.lastOrientation != 1) {
                    this.lastOrientation = -1;
                    if (requestedOrientation == 1) {
                    } else if (this.orientationFixed && requestedOrientation != 4) {
                    } else if (this.handler != null) {
                        this.handler.obtainMessage(4).sendToTarget();
                    }
                }
            }
        }
    }

    /**
     * After this call, onSensorChanged returns immediately.
     */
    public final void detachActivity() {
        this.activity = null;
    }
}
