/*
 * Draws the playback controls for a player that owns it, such as VrVideoPlayer, and passes user
 * actions back to it. Play/pause goes to the PlayCallback, the goods button posts an EventBus
 * event, and full-screen goes to the listener set through setOnSkinClickListener. The owner pushes
 * state in through setPlaying, setProgress and updateProgress. The first updateProgress after the
 * seek bar has been measured lazily builds the ExplainBubbleManager from the explain list, so
 * setExplainSkus and setPageSource must be called before playback reports progress. Control show
 * and hide run as tasks posted to a Handler, and release() removes any that are still pending.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.BasePlayerSeekBar;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.help.PlayCallback;
import com.jd.lib.mylive.model.entity.ExplainSkuEntity;
import com.jd.lib.mylive.model.entity.PopupSkuEntity;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.view.animation.ExplainBubbleManager;
import com.jd.lib.mylive.view.animation.PopupSkuBubble;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

/**
 * Control overlay for on-demand playback: play/pause, seek bar, time labels, goods/full-screen
 * buttons and explanation bubbles. It starts hidden (GONE); showProgress or the owning player
 * makes it visible.
 */
public class VodVideoSkin extends RelativeLayout implements View.OnClickListener {
    /**
     * Kept from construction; used to inflate views, build the bubbles and log clicks.
     */
    Context context;
    /**
     * Last accepted item count; stays 0 until setCount gets a positive value.
     */
    private int count;
    private PlayCallback playCallback;
    private TextView countsText;
    private TextView durationText;
    private RelativeLayout explainSkuLayout;
    private ArrayList<ExplainSkuEntity> explainSkus;
    private View.OnClickListener fullScreenListener;
    private ImageView fullButton;
    private ImageButton goodsButton;
    private Handler handler;
    LinearLayout loadingLayout;
    /**
     * Mirrors the icon on the play button: true while it shows the pause drawable.
     */
    private boolean mPlaying;
    private View maskView;
    private BasePlayerSeekBar mcsScrubBar;
    private RelativeLayout mediaController;
    private ExplainBubbleManager explainBubbleManager;
    private PopupSkuBubble popupSkuBubble;
    private boolean popupShown;
    private ImageButton pauseButton;
    private TextView positionText;
    private StringBuilder timeBuilder;
    private Formatter timeFormatter;

    public VodVideoSkin(Context context) {
        super(context);
        this.mPlaying = false;
        // A Handler built with no Looper binds to the thread that constructs the view. Posted
        // control tasks run there.
        this.handler = new Handler();
        this.count = 0;
        init(context);
    }

    public VodVideoSkin(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mPlaying = false;
        this.handler = new Handler();
        this.count = 0;
        init(context);
    }

    public VodVideoSkin(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mPlaying = false;
        this.handler = new Handler();
        this.count = 0;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(this.context, R.layout.activity_video_vod_room_skin, this);
        this.loadingLayout = (LinearLayout) findViewById(R.id.leplayer_vod_loading_layout);
        this.mediaController = (RelativeLayout) findViewById(R.id.bottom_view);
        this.pauseButton = (ImageButton) findViewById(R.id.play);
        this.mcsScrubBar = (BasePlayerSeekBar) findViewById(R.id.play_bar);
        this.explainSkuLayout = (RelativeLayout) findViewById(R.id.explain_sku_layout);
        this.fullButton = (ImageView) findViewById(R.id.full_btn);
        this.positionText = (TextView) findViewById(R.id.ijk_play_position_text);
        this.durationText = (TextView) findViewById(R.id.ijk_play_duration_text);
        this.countsText = (TextView) findViewById(R.id.counts);
        this.goodsButton = (ImageButton) findViewById(R.id.goods);
        this.maskView = findViewById(R.id.mask_view);
        this.pauseButton.setOnClickListener(this);
        this.goodsButton.setOnClickListener(this);
        this.fullButton.setOnClickListener(this);
        setBackgroundColor(Color.TRANSPARENT);
        setVisibility(View.GONE);
        // Horizontal margins come to 6dp minus 30dp, which is -24dp, so the bubble row reaches
        // 24dp past both sides of its parent. The bottom margin is 15dp.
        FontsUtil.changeTextFont(this.positionText, 4098);
        ((RelativeLayout.LayoutParams) this.explainSkuLayout.getLayoutParams()).setMargins(DPIUtil.dip2px(6.0f) - DPIUtil.dip2px(30.0f), 0, DPIUtil.dip2px(6.0f) - DPIUtil.dip2px(30.0f), DPIUtil.dip2px(15.0f));
    }

    /**
     * Counts of zero or below, or a missing label, are ignored and count stays unchanged. Above 99
     * the badge reads "99+", e.g. 150 shows "99+". The stored count decides whether
     * setLandscapeLayout shows the badge.
     */
    public final VodVideoSkin setCount(int count) {
        String text;
        if (!(this.countsText == null || count <= 0)) {
            if (count > 99) {
                text = "99+";
            } else {
                text = String.valueOf(count);
            }
            this.countsText.setText(text);
            this.count = count;
        }
        return this;
    }

    /**
     * Room position 2 puts "Sec" before the click event id; any other value adds nothing.
     */
    static String toSecPrefix(int position) {
        return position == 2 ? "Sec" : "";
    }

    public final VodVideoSkin setPageSource(String pageSource) {
        this.pageSource = pageSource;
        return this;
    }

    public final VodVideoSkin setRoomPosition(int position) {
        this.roomPosition = position;
        return this;
    }

    /**
     * The list is read only when the bubble manager is first built in updateProgress. Setting it
     * after that has no effect on the bubbles.
     */
    public final VodVideoSkin setExplainSkus(ArrayList<ExplainSkuEntity> explainSkus) {
        if (Log.D) {
            Log.d("MMM", "setExplainSkus");
        }
        this.explainSkus = explainSkus;
        return this;
    }

    String pageSource;
    int roomPosition;

    @Override
    public void onClick(View view) {
        // Starts as true, so after the callback toggles playback the icon flips. If mPlaying was
        // false it becomes true, and if it was true it becomes false.
        boolean playing = true;
        if (view.getId() == R.id.play) {
            if (this.playCallback != null) {
                this.playCallback.togglePlayPause();
            }
            if (this.mPlaying) {
                playing = false;
            }
            setPlaying(playing);
        } else if (view.getId() == R.id.goods) {
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_GO_TO_ITEM_LIST"));
            // With roomPosition 2 the event id becomes "SecLiveVideo_ProductList". Any other
            // position leaves it as "LiveVideo_ProductList".
            JDMtaUtils.onClickWithPageId(this.context, toSecPrefix(this.roomPosition) + "LiveVideo_ProductList", VideoLiveRoomActivity.class.getSimpleName(), LiveUtils.joinWithUnderscore(this.pageSource, Integer.valueOf(LiveUtils.pendingFlag)), "Live_Room");
        } else if (view.getId() == R.id.full_btn && this.fullScreenListener != null) {
            this.fullScreenListener.onClick(view);
        }
    }

    /**
     * Seek bar width in pixels, taken at the first measure that gives a positive value. While it
     * is 0, updateProgress cannot build the bubble manager.
     */
    private int mcsScrubBarWidth = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is recorded only once. Later width changes reach the bubble manager through
        // onLayout instead.
        if (this.mcsScrubBarWidth <= 0 && this.mcsScrubBar != null) {
            this.mcsScrubBarWidth = this.mcsScrubBar.getMeasuredWidth();
            if (Log.D) {
                Log.d("MMM", "onMeasure mSeekBarWidth : " + this.mcsScrubBarWidth);
            }
        }
    }

    /**
     * Forwards the index to the bubble manager only when the flag is set and a manager exists;
     * otherwise the call does nothing.
     */
    public final void setExplainIndex(int index, boolean readFromIjkPlayerTimeline) {
        if (this.explainBubbleManager != null && readFromIjkPlayerTimeline) {
            this.explainBubbleManager.onProgress(index);
        }
    }

    public final void updateProgress(long position, long duration) {
        if (this.positionText != null) {
            this.positionText.setText(formatTime(position));
        }
        if (this.durationText != null) {
            this.durationText.setText(formatTime(duration));
        }
        // The manager is built once, here, from the explain list, the current duration and the bar
        // width minus 14dp. A width of 0 means the view has not been measured, so creation waits
        // for a later tick.
        if (this.explainBubbleManager == null && this.mcsScrubBarWidth > 0) {
            this.explainBubbleManager = new ExplainBubbleManager(this.context, this.explainSkus, this.explainSkuLayout, duration, this.mcsScrubBarWidth - DPIUtil.dip2px(14.0f));
            this.explainBubbleManager.setPageId(this.pageSource);
            this.explainBubbleManager.showFirstBubble();
        }
        if (this.explainBubbleManager != null) {
            // Runs on every progress tick, including the tick that created the manager.
            this.explainBubbleManager.scheduleShow(position);
        }
    }

    public final void setPlayCallback(PlayCallback playCallback) {
        this.playCallback = playCallback;
        // Passes the same callback to the seek bar, so drag actions reach the player. The seek bar
        // must already be inflated, which init guarantees.
        this.mcsScrubBar.setPlayCallback(this.playCallback);
    }

    public final void setProgress(long position) {
        this.mcsScrubBar.setProgress(position);
    }

    public final void setSecondaryProgress(long duration) {
        this.mcsScrubBar.setSecondaryProgress(duration);
    }

    public final void setPlaying(boolean playing) {
        if (!playing) {
            this.pauseButton.setBackgroundResource(R.drawable.ic_ijk_player_play);
            this.mPlaying = false;
            return;
        }
        this.pauseButton.setBackgroundResource(R.drawable.ic_ijk_player_pause);
        this.mPlaying = true;
    }

    public final void showControls() {
        if (this.handler != null) {
            // The show happens later on the handler's thread, not during this call.
            this.handler.post(new ShowControlsTask(this));
        }
    }

    public final void hideControls() {
        if (this.handler != null) {
            this.handler.post(new HideControlsTask(this));
        }
    }

    public final String getPageSource() {
        return this.pageSource;
    }

    public final int getRoomPosition() {
        return this.roomPosition;
    }

    /**
     * Turns milliseconds into "H:MM:SS" when there is at least one hour, and into "MM:SS"
     * otherwise. For example, 3725000 ms is 3725 s, which gives hours 1, minutes 2, seconds 5 and
     * "1:02:05". 65000 ms gives "01:05".
     */
    private String formatTime(long millis) {
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (this.timeBuilder == null) {
            this.timeBuilder = new StringBuilder();
            this.timeFormatter = new Formatter(this.timeBuilder, Locale.getDefault());
        }
        // The Formatter appends to timeBuilder, so the builder is cleared before each use; without
        // that the texts would pile up.
        this.timeBuilder.setLength(0);
        if (hours > 0) {
            return this.timeFormatter.format("%d:%02d:%02d", new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}).toString();
        }
        return this.timeFormatter.format("%02d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}).toString();
    }

    /**
     * Portrait shows the full-screen button, hides the goods button and its count badge, and keeps
     * the duration label 56dp from the right edge.
     */
    public final void setPortraitLayout() {
        if (this.fullButton != null) {
            this.fullButton.setVisibility(View.VISIBLE);
        }
        if (this.goodsButton != null) {
            this.goodsButton.setVisibility(View.GONE);
        }
        if (this.countsText != null) {
            this.countsText.setVisibility(View.GONE);
        }
        if (this.maskView != null) {
            this.maskView.setVisibility(View.VISIBLE);
        }
        if (this.durationText != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.durationText.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.rightMargin = DPIUtil.dip2px(56.0f);
            }
        }
    }

    /**
     * Landscape swaps these: the goods button shows, the badge shows only when count is above 0,
     * and the margin becomes 66dp.
     */
    public final void setLandscapeLayout() {
        if (this.fullButton != null) {
            this.fullButton.setVisibility(View.GONE);
        }
        if (this.goodsButton != null) {
            this.goodsButton.setVisibility(View.VISIBLE);
        }
        if (this.countsText != null && this.count > 0) {
            this.countsText.setVisibility(View.VISIBLE);
        }
        if (this.maskView != null) {
            this.maskView.setVisibility(View.VISIBLE);
        }
        if (this.durationText != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.durationText.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.rightMargin = DPIUtil.dip2px(66.0f);
            }
        }
    }

    /**
     * Hides only the bottom control bar; the skin itself keeps its visibility.
     */
    public final void hideProgress() {
        if (this.mediaController != null) {
            this.mediaController.setVisibility(View.GONE);
        }
    }

    /**
     * The skin starts out GONE, so showing the progress bar also makes the skin visible.
     */
    public final void showProgress() {
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        if (this.mediaController != null) {
            this.mediaController.setVisibility(View.VISIBLE);
        }
    }

    public final void setOnSkinClickListener(View.OnClickListener onClickListener) {
        this.fullScreenListener = onClickListener;
    }

    public final void showPopupSku(PopupSkuEntity popupSkuEntity) {
        // Shown at most once per skin: popupShown is set after the first show, and nothing here
        // clears it. The bubble is reused and gets a new click listener on each show.
        if (popupSkuEntity != null && !this.popupShown) {
            if (this.popupSkuBubble == null) {
                this.popupSkuBubble = new PopupSkuBubble(this.context, this.mediaController);
            }
            this.popupSkuBubble.setListener(new ProductBubbleClickListener(this));
            this.popupSkuBubble.show(popupSkuEntity, DPIUtil.dip2px(1.0f));
            this.popupShown = true;
        }
    }

    public final void pauseExplainPanel() {
        if (this.explainBubbleManager != null) {
            this.explainBubbleManager.cancelPendingShow();
        }
    }

    public final void resumeExplainPanel() {
        if (this.explainBubbleManager != null) {
            this.explainBubbleManager.onSeekTo();
        }
    }

    /**
     * Drops pending show and hide tasks and frees the bubble manager. Because mcsScrubBarWidth is
     * kept, a later updateProgress would build a new manager.
     */
    public final void release() {
        if (Log.D) {
            Log.e("MMM", "VodVideoSkin onDestroy");
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.explainBubbleManager != null) {
            this.explainBubbleManager.release();
            this.explainBubbleManager = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bubbles keep following the bar width when the layout changes, using the same 14dp
        // inset as at creation.
        if (changed && this.explainBubbleManager != null && this.mcsScrubBar != null) {
            this.explainBubbleManager.setWidth(this.mcsScrubBar.getMeasuredWidth() - DPIUtil.dip2px(14.0f));
        }
    }

    /**
     * Goes through performClick so onClick runs: the callback starts playback and the icon
     * switches. Does nothing when already playing.
     */
    public final void autoPlay() {
        if (!this.mPlaying && this.pauseButton != null) {
            this.pauseButton.performClick();
        }
    }
}
