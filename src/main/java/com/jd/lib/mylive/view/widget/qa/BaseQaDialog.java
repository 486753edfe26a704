package com.jd.lib.mylive.view.widget.qa;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Builds a quiz card from its layout, centred at the given width in a full-width frame, and hands
 * the frame to the DialogShowCallback, which puts it on screen. Subclasses bind their views
 * through getContentView after this constructor.
 */
public class BaseQaDialog {
    private final View contentView;

    public BaseQaDialog(Context context, int layoutId, DialogShowCallback callback, int width) {
        FrameLayout frame = new FrameLayout(context);
        View card = LayoutInflater.from(context).inflate(layoutId, frame, false);
        frame.addView(card, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        this.contentView = frame;
        if (callback != null) {
            callback.onDialogShow(frame);
        }
    }

    public final View getContentView() {
        return contentView;
    }

    /**
     * A view id missing from the layout is skipped.
     */
    public final void setClickListener(int viewId, View.OnClickListener listener) {
        View view = contentView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public interface DialogShowCallback {
        void onDialogShow(View view);
    }
}
