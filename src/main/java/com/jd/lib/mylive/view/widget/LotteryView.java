/*
 * Shows a live-stream lottery badge with an icon, a state label (ongoing in red, upcoming in pale
 * orange) and an mm:ss countdown, inflated from a portrait or landscape layout. bindEntity picks
 * the state from the entity's end, current, duration and warm-up times, writes the first countdown
 * value and starts a LotteryCountDownTimer if none is held yet. state and remainingSeconds live in
 * fields so updateLayoutMode can rebuild the children and redraw the same label and time.
 * showOngoing flips the label to ongoing and notifies any listener.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.CountDown;
import com.jd.lib.mylive.model.entity.LiveLotteryEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 直播抽奖控件（用于显示进行中和即将开始）
 */
public class LotteryView extends RelativeLayout {

    private SimpleDraweeView icon;
    private TextView stateText;
    private TextView timeText;
    CountDown countDown;
    LotteryListener listener;
    private int upcomingColor = 0xFFFFDFC4; // 即将开始文字颜色
    private int ongoingColor = 0xFFFD4E4E;  // 进行中文字颜色
    // 避免重复通知进入进行中状态
    private boolean endNotified = false;

    // 0正在进行，1即将开始
    private int state;

    // 剩余秒数
    private long remainingSeconds;

    boolean hasStarted = false;

    public interface LotteryListener {
        void onLotteryFinished();

        void onLotteryTick(long remainingSeconds);

        /**
         * 切换到"正在进行"状态时通知
         */
        void onLotteryReset();


    }
    /**
     * type 0 inflates the portrait layout and any other value the landscape one; initViews must
     * follow each inflate because the view fields are looked up by id among the new children.
     */
    public LotteryView(Context context, AttributeSet attrs, int type) {
        super(context, attrs, 0);
        if (type == 0) {
            inflate(context, R.layout.layout_lottery, this);
            initViews();
        } else {
            inflate(context, R.layout.layout_lottery_landscape, this);
            initViews();
        }
    }

    public LotteryView(Context context, int type) {
        this(context, null, type);
    }

    private void initViews() {
        stateText = (TextView) findViewById(R.id.tv_lottery_state);
        timeText = (TextView) findViewById(R.id.tv_lottery_time);
        icon = (SimpleDraweeView) findViewById(R.id.sd_lottery);
    }

    /**
     * 更新抽奖状态文字与颜色
     */
    void updateState() {
        // Reads only the state and remainingSeconds fields, so it repeats whatever bindEntity or a
        // later updateTime last set; any state other than 0 shows as upcoming.
        if (state == 0) {
            stateText.setText("正在进行");
            stateText.setTextColor(ongoingColor);
            updateTime(remainingSeconds);
        } else {
            stateText.setText("即将开始");
            stateText.setTextColor(upcomingColor);
            updateTime(remainingSeconds);
        }
    }

    /**
     * 切换横竖屏布局
     * @param type 0 竖屏 1 横屏
     */
    public final void updateLayoutMode(int type) {
        if (type == 0) {
            // Old children are dropped before inflating so the id lookups in initViews find only
            // the new layout; updateState then repaints the label and time onto the new TextViews.
            removeAllViews();
            inflate(getContext(), R.layout.layout_lottery, this);
            initViews();
            updateState();
        } else {
            removeAllViews();
            inflate(getContext(), R.layout.layout_lottery_landscape, this);
            initViews();
            updateState();
        }

    }

    /**
     * 绑定数据
     * @param state 0正在进行，1即将开始
     * @param entity 实体数据
     */
    public final void bindEntity(int state, LiveLotteryEntity entity) {
        // The label is first set from the caller's state; the timing checks below may override it.
        if (state == 0) {
            this.state = 0;
            stateText.setText("正在进行");
            stateText.setTextColor(ongoingColor);
        } else {
            this.state = 1;
            stateText.setText("即将开始");
            stateText.setTextColor(upcomingColor);
        }
        if (!TextUtils.isEmpty(entity.iconUrl)) {
            JDImageUtils.displayImage(entity.iconUrl, icon, new JDDisplayImageOptions()
                    .setPlaceholder(18));
        }
        // over is the seconds left until endTime. Example: duration 300 and preDuration 60 with
        // over 330 falls in the warm-up window, so upcoming shows 30 (00:30); over 120 shows
        // ongoing with 02:00. If over exceeds duration + preDuration, neither branch runs and the
        // label stays as set above.
        long over = entity.endTime - entity.currentTime;
        if (over > entity.duration && over <= entity.duration + entity.preDuration) {
            // 在预热时间内
            this.state = 1;
            stateText.setText("即将开始");
            stateText.setTextColor(upcomingColor);
            updateTime(over - entity.duration);
        } else if (over <= entity.duration) {
            showOngoing();
            updateTime(over);
        }


        // The timer is created only when none is held, so rebinding keeps the first one; it runs
        // for over * 1000 milliseconds and receives the caller's state argument, not this.state as
        // adjusted above.
        if (countDown == null) {
            countDown = new LotteryCountDownTimer(this, over * 1000, state, entity).start();
        }
    }

    public final void setListener(LotteryListener listener) {
        this.listener = listener;
    }

    /**
     * 切换到"正在进行"状态
     */
    final void showOngoing() {
        state = 0;
        stateText.setText("正在进行");
        stateText.setTextColor(ongoingColor);
        // endNotified is never cleared here, so onLotteryReset fires at most once per view even if
        // this runs on every tick.
        if (listener != null && !endNotified) {
            endNotified = true;
            listener.onLotteryReset();
        }
    }

    /**
     * 更新倒计时显示
     * @param time 秒数，直接将该值作为剩余时间显示
     */
    void updateTime(long time) {
        // 记录剩余秒数
        this.remainingSeconds = time;
        // seconds holds whole minutes and mm the leftover seconds, each zero-padded to two digits,
        // so 125 becomes 02:05 and 3600 becomes 60:00.
        long seconds = remainingSeconds / 60;
        long mm = remainingSeconds % 60;
        StringBuilder res = new StringBuilder();
        if (seconds < 10) {
            res.append("0").append(seconds);
        } else {
            res.append(seconds);
        }
        res.append(":");
        if (mm < 10) {
            res.append("0").append(mm);
        } else {
            res.append(mm);
        }
        timeText.setText(res.toString());
    }

}
