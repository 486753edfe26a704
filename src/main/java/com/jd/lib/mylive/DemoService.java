/*
 * Service whose onBind throws UnsupportedOperationException, so a bind request never yields a
 * binder.
 */
package com.jd.lib.mylive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DemoService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
