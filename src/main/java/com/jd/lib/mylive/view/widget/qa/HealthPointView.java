/*
 * Health-point widget inflated from view_qa_health_point into itself, with the icon and three text
 * views looked up once in initViews. setHealth writes the count and picks the icon and text colour
 * from the alive flag. setTopMargin shifts the content and the animated text together.
 * showAnimText hides the animated text at once and schedules follow-up runnables.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.mylive.R;
import com.weltetia.common.login.LoginUserBase;

public class HealthPointView extends FrameLayout {
    TextView tipView;
    TextView numView;
    TextView animView;
    ImageView icon;

    public HealthPointView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public HealthPointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HealthPointView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HealthPointView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_qa_health_point, this);
        icon = (ImageView) findViewById(R.id.health_icon);
        tipView = (TextView) findViewById(R.id.health_tip);
        numView = (TextView) findViewById(R.id.health_num);
        animView = (TextView) findViewById(R.id.health_anim_text);
    }

    public final void setTopMargin(int topMargin) {
        ((MarginLayoutParams) findViewById(R.id.content_parent).getLayoutParams()).topMargin = topMargin;
        ((MarginLayoutParams) animView.getLayoutParams()).topMargin = topMargin;
    }

    public final void setHealth(int health, boolean alive) {
        // Clamps and formats the count: -3 shows "0", 42 shows "42" and 150 shows "99+"; when no
        // user is logged in, "-" is shown whatever the value.
        if (health < 0) {
            health = 0;
        }
        if (LoginUserBase.hasLogin()) {
            numView.setText(health > 99 ? "99+" : String.valueOf(health));
        } else {
            numView.setText("-");
        }
        icon.setImageResource(alive ? R.drawable.live_qa_health_alive : R.drawable.live_qa_health_death);
        // Opaque ARGB colours, near-black for alive and grey for dead, applied to the tip and
        // number text alike.
        int color = alive ? 0xFF111111 : 0xFF9B9B9B;
        tipView.setTextColor(color);
        numView.setTextColor(color);
    }

    public final void showAnimText(int count) {
        // Both branches hide the text now; a non-zero count also posts HideAnimRunnable with the
        // count after 1500 ms, and -1 adds HideTipRunnable after 3000 ms.
        if (count == 0) {
            animView.setVisibility(GONE);
        } else {
            animView.setVisibility(GONE);
            postDelayed(new HideAnimRunnable(this, count), 1500L);
            if (count == -1) {
                postDelayed(new HideTipRunnable(this), 3000L);
            }
        }
    }
}
