/*
 * Activity that, on creation, logs, shows a toast and sets its layout, then lays a
 * DemoTestClickView over the whole content area so its test buttons receive clicks.
 */
package com.jd.lib.mylive;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;

public class DemoMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the base activity's
        // onCreate runs.
        statusBarTintEnable = false;
        super.onCreate(savedInstanceState);
        Log.d("", "onCreate");
        ToastUtils.shortToast(this, "onCreate!");

        setContentView(R.layout.activity_mylive_demo);
        DemoTestClickView clickView = new DemoTestClickView(this);
        Window curWindow = getWindow();
        View rootView = curWindow.getDecorView().findViewById(android.R.id.content);
        // The parent check keeps addView from failing on a view that already has a parent.
        if (rootView != null && rootView instanceof ViewGroup && clickView.getParent() == null) {
            ((ViewGroup) rootView).addView(clickView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void onClickEvent(View view) {

    }
}
