/*
 * Counts rapid like taps into a combo and, once it reaches five taps, shows it as a stroked "x"
 * plus count that bumps on each further tap. Taps more than one second apart restart the count at
 * one. Each shown tap cancels any running bump or fade and re-posts a one-second
 * PraiseCaromRunnable on the view; startFadeOut builds the shrink-and-fade animator with a
 * PraiseCaromFadeListener, and listener holds the OnPraiseCaromListener for combo-end callbacks.
 */
package com.jd.lib.mylive.view.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

public class PraiseCaromAnimView extends LinearLayout {
    /**
     * Taps in the current combo; reset to 1 when the gap since lastHitTime exceeds COMBO_INTERVAL.
     */
    int comboCount = 0;
    private long lastHitTime = 0;
    private static final long COMBO_INTERVAL = 1000; // 1秒内连续点击视为同一combo
    private static final int SHOW_THRESHOLD = 5;    // 连击达5次才显示
    private StrokeTextView symbolText;
    private StrokeTextView countText;
    private ObjectAnimator bumpAnimator;
    private Runnable hideRunnable;
    ObjectAnimator fadeAnimator;
    OnPraiseCaromListener listener;

    public interface OnPraiseCaromListener {
        void onPraiseCaromEnd(int count);
    }

    /**
     * 缩小淡出动画
     */
    static void startFadeOut(PraiseCaromAnimView view) {
        // Over 1000 ms the view shrinks to 0.7 and back while alpha hits 0 at the midpoint and
        // stays there, so it ends invisible at normal scale; the animator is kept on the view so
        // addHit can cancel it.
        view.fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.7f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.7f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 0.0f)).setDuration(1000);
        view.fadeAnimator.addListener(new PraiseCaromFadeListener(view));
        view.fadeAnimator.start();
    }

    public PraiseCaromAnimView(Context context) {
        super(context);
        initViews(context);
    }

    public PraiseCaromAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PraiseCaromAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PraiseCaromAnimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * The runnable is created once here so removeCallbacks in addHit matches the same instance
     * that was posted.
     */
    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        symbolText = new StrokeTextView(context);
        symbolText.setTextSize(25);
        symbolText.setStrokeWidth(DPIUtil.dip2px(2));
        symbolText.setText("x");
        FontsUtil.changeTextFont(symbolText);

        countText = new StrokeTextView(context);
        countText.setTextSize(40);
        countText.setStrokeWidth(DPIUtil.dip2px(3));
        countText.setText("0");
        FontsUtil.changeTextFont(countText);

        addView(symbolText);
        addView(countText);

        hideRunnable = new PraiseCaromRunnable(this);
    }

    public final void setComboListener(OnPraiseCaromListener listener) {
        this.listener = listener;
    }

    /**
     * 添加一次点赞，更新combo计数并按需弹跳
     */
    public final void addHit() {
        long now = System.currentTimeMillis();
        // A gap of exactly 1000 ms still continues the combo. Example: taps at 0, 400, 900, 1300
        // and 1800 ms count 1 to 5 and the fifth is the first shown; a tap at 3000 ms restarts at
        // 1.
        if (now - lastHitTime > COMBO_INTERVAL) {
            comboCount = 1;
        } else {
            comboCount++;
        }
        lastHitTime = now;

        // 低于阈值时只记录，不展示
        if (comboCount < SHOW_THRESHOLD) {
            return;
        }

        // 更新文字（超过999显示999+）
        if (comboCount >= 1000) {
            countText.setText("999+");
        } else {
            countText.setText(comboCount + "");
        }

        // 确保可见
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        // 取消正在运行的动画
        if (bumpAnimator != null) {
            bumpAnimator.cancel();
        }
        // Cancelling the fade lets a view that was fading become visible again, since the bump
        // below starts at full alpha.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }

        // 弹跳动画：scale 1.3 -> 0.7 -> 1.0 + 闪烁alpha
        bumpAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 1.3f, 0.7f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.3f, 0.7f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.2f, 1.0f)
        );
        bumpAnimator.setDuration(200);
        bumpAnimator.start();

        // 重置隐藏计时器
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 1000);
    }

}
