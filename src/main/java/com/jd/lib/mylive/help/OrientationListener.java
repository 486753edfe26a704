/*
 * Accelerometer listener that works out how the device is held and sends the result as a message
 * code to its handler: 4 portrait, 3 landscape, 2 reverse portrait, 1 reverse landscape. Events
 * are handled at most once per 100 ms. When the activity requests sensor orientation, the
 * display's rotation is mapped directly. Otherwise a tilt angle is computed from gravity and
 * matched against angle bands, skipping any orientation the activity already requests.
 * detachActivity stops all handling.
 */
package com.jd.lib.mylive.help;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

@TargetApi(Build.VERSION_CODES.FROYO)
public final class OrientationListener implements SensorEventListener {
    /**
     * Starts at -1, the "no previous orientation" value the band branches test for, and is
     * compared against ActivityInfo orientation constants.
     */
    private int lastOrientation = -1;
    private long lastEventTime;
    /**
     * When true, a band match sends nothing unless the activity requests sensor orientation.
     */
    private boolean orientationFixed;
    /**
     * When true, both the 150–210 and the 330–30 degree bands are skipped, leaving only the two
     * landscape bands able to send.
     */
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
        // Events within 100 ms of the last handled one are dropped, and lastEventTime advances
        // only for handled events, so at most about ten are processed per second. A detached
        // activity makes every event return here.
        if (System.currentTimeMillis() - this.lastEventTime < 100 || this.activity == null) {
            return;
        }
        this.lastEventTime = System.currentTimeMillis();
        int requestedOrientation = this.activity.getRequestedOrientation();
        // In sensor mode the display's current rotation is reported instead of computing one from
        // the sensor.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            // Rotations 0, 90, 180 and 270 map to codes 4, 3, 2 and 1. A message is sent on every
            // handled event, even when the rotation has not changed.
            int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_0) {
                if (this.handler != null) {
                    this.handler.obtainMessage(4).sendToTarget();
                }
            } else if (rotation == Surface.ROTATION_90) {
                if (this.handler != null) {
                    this.handler.obtainMessage(3).sendToTarget();
                }
            } else if (rotation == Surface.ROTATION_180) {
                if (this.handler != null) {
                    this.handler.obtainMessage(2).sendToTarget();
                }
            } else if (rotation == Surface.ROTATION_270 && this.handler != null) {
                this.handler.obtainMessage(1).sendToTarget();
            }
        } else {
            float x = -event.values[0];
            float y = -event.values[1];
            float z = -event.values[2];
            // The angle is computed only when 4(x²+y²) ≥ z², that is, when the horizontal pull is
            // at least half the vertical one (about 26.6° of tilt from flat). A device lying
            // flatter gets -1, which matches no band, so nothing is sent.
            if ((x * x + y * y) * 4.0f >= z * z) {
                float atan2 = (float) Math.atan2((double) (-y), (double) x);
                // 57.29578 converts radians to degrees. For example, x=0, y=-9.8 gives atan2(9.8,
                // 0) = 90°, angle 0, portrait. And x=-9.8, y=0 gives 180°, angle -90, which the
                // loops below turn into 270, landscape.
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
            // 60–120 inclusive sends 1; 150–210 sends 2; 240–300 sends 3; above 330 or from 0 up
            // to 30 sends 4. Angles in the gaps, such as 135 or 225, send nothing.
            if (angle >= 60 && angle <= 120) {
                // While the requested orientation differs, a message goes out on every handled
                // event in the band, up to once per 100 ms. This continues until the requested
                // orientation matches or the angle leaves the band.
                if (this.lastOrientation == -1) {
                    // Nothing is sent when the requested orientation already matches the band, or
                    // when orientationFixed is set outside sensor mode.
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    } else if (this.orientationFixed && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    } else if (this.handler != null) {
                        this.handler.obtainMessage(1).sendToTarget();
                    }
                } else if (this.lastOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    this.lastOrientation = -1;
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    } else if (this.orientationFixed && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    } else if (this.handler != null) {
                        this.handler.obtainMessage(1).sendToTarget();
                    }
                }
            } else if (angle > 150 && angle < 210 && !this.reverseDisabled) {
                if (this.lastOrientation == -1) {
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    } else if (this.orientationFixed && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    } else if (this.handler != null) {
                        this.handler.obtainMessage(2).sendToTarget();
                    }
                } else if (this.lastOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    this.lastOrientation = -1;
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    } else if (this.orientationFixed && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    } else if (this.handler != null) {
                        this.handler.obtainMessage(2).sendToTarget();
                    }
                }
            } else if (angle > 240 && angle < 300) {
                if (this.lastOrientation == -1) {
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    } else if (this.orientationFixed && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    } else if (this.handler != null) {
                        this.handler.obtainMessage(3).sendToTarget();
                    }
                } else if (this.lastOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    this.lastOrientation = -1;
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    } else if (this.orientationFixed && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    } else if (this.handler != null) {
                        this.handler.obtainMessage(3).sendToTarget();
                    }
                }
            } else if (((angle > 330 && angle < 360) || (angle >= 0 && angle < 30)) && !this.reverseDisabled) {
                if (this.lastOrientation == -1) {
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    } else if (this.orientationFixed && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    } else if (this.handler != null) {
                        this.handler.obtainMessage(4).sendToTarget();
                    }
                } else if (this.lastOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    this.lastOrientation = -1;
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    } else if (this.orientationFixed && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    } else if (this.handler != null) {
                        this.handler.obtainMessage(4).sendToTarget();
                    }
                }
            }
        }
    }

    /**
     * After this, onSensorChanged returns at once, but the listener stays registered until
     * OrientationSensorHelper.stopListening.
     */
    public final void detachActivity() {
        this.activity = null;
    }
}
