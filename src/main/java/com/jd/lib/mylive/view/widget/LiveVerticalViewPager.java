/*
 * Adds a switch that turns page swiping off to VerticalViewPager: while scrollEnabled is false,
 * touch handling and interception both return false without calling the parent, so the pager
 * neither takes nor consumes touches. Calls to scrollTo still reach the parent either way.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LiveVerticalViewPager extends VerticalViewPager {
    /**
     * Starts true, so swiping works until setScrollEnabled(false) is called.
     */
    private boolean scrollEnabled = true;

    public LiveVerticalViewPager(Context context) {
        super(context);
    }

    public LiveVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public final boolean isScrollEnabled() {
        return this.scrollEnabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    // 禁止滑动时不处理触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
}
