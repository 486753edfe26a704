// Stand-in for the host app's SDK (not available here): inflates layouts with LayoutInflater.
package com.weltetia.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.jdsdk.JdSdk;

public class ImageUtil {

    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    public static View inflate(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
    }

    public static View inflate(int layoutId, ViewGroup root) {
        return LayoutInflater.from(contextOf(root)).inflate(layoutId, root);
    }

    public static View inflate(int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(contextOf(root)).inflate(layoutId, root, attachToRoot);
    }

    private static Context contextOf(ViewGroup root) {
        return root != null ? root.getContext() : JdSdk.getInstance().getApplicationContext();
    }
}
