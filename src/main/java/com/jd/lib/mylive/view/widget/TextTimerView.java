/*
 * A TextView subclass that adds nothing; its only constructors take an AttributeSet, as used for
 * XML inflation.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextTimerView extends TextView {

    public TextTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
