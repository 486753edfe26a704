// Stand-in for the host app's SDK (not available here): the host's base Activity (main-thread handler, HttpGroup, page view, status bar).
package com.weltetia.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class BaseActivity extends Activity implements IMyActivity {

    /** Subclasses clear it before super.onCreate to keep the window's own status bar. */
    protected boolean statusBarTintEnable = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private HttpGroup httpGroup;
    private boolean useBasePV = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (statusBarTintEnable) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        super.onCreate(savedInstanceState);
        ActivityNumController.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The host sends a page view for every page unless the page sends its own.
        if (useBasePV) {
            JDMtaUtils.sendPagePv(this, this, "", getClass().getSimpleName(), "");
        }
    }

    @Override
    protected void onDestroy() {
        ActivityNumController.removeActivity(this);
        super.onDestroy();
    }

    public void setUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    /** The page's own request group, made on first use. */
    public synchronized HttpGroup getHttpGroupaAsynPool() {
        if (httpGroup == null) {
            httpGroup = new HttpGroup();
        }
        return httpGroup;
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public BaseActivity getThisActivity() {
        return this;
    }
}
