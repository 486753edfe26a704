/*
 * Shows a 40dp lottery icon in a RelativeLayout below the audience layout, on the left or right,
 * and reports clicks once its image has loaded. show needs setContainer and an entity with a
 * non-empty xviewUrl; showDelayed stores the entity and posts a LotteryShowTask, and hide clears
 * pending and posts a LotteryHideTask, both through one handler. The image and click listeners
 * share loaded, entity, iconView and listener through package fields.
 */
package com.jd.lib.mylive.view.animation;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.LotteryEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class LotteryIconManager {
    Context context;
    LotteryEntity entity;
    SimpleDraweeView iconView;
    OnIconClickListener listener;
    /**
     * Overwritten by each show; LotteryShowTask and onLayoutModeChanged reuse the last value.
     */
    boolean wideLayout;
    /**
     * Reset on each show and set true only by the image listener; clicks are ignored while it is
     * false.
     */
    public boolean loaded = false;
    private RelativeLayout container = null;
    private String label = null;
    /**
     * Set by show and cleared only by hide, so a second show before hide does nothing.
     */
    private boolean pending = false;
    private int side = 0;
    /**
     * Created with the constructor, so it binds to the constructing thread's Looper and posted
     * tasks run on that thread.
     */
    private Handler handler = new Handler();

    public interface OnIconClickListener {
        void onActivityClicked(String url, String type, String code);
    }

    public LotteryIconManager(Context context) {
        this.wideLayout = false;
        this.context = context;
    }

    public final void show(int side, boolean wide) {
        // For example, an entity with an empty xviewUrl, or no setContainer yet, makes show return
        // without setting pending.
        if (this.entity != null && this.container != null && !TextUtils.isEmpty(this.entity.xviewUrl) && !this.pending) {
            this.pending = true;
            this.loaded = false;
            this.side = side;
            this.wideLayout = wide;
            // The earlier icon is removed before a new one replaces it, so this manager keeps one
            // icon in the container.
            if (this.iconView != null) {
                this.container.removeView(this.iconView);
            }
            this.iconView = new SimpleDraweeView(this.context);
            this.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The icon is a 40dp square with a 17dp top margin on either side and a 3dp left
            // margin on side 0.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DPIUtil.dip2px(40.0f), DPIUtil.dip2px(40.0f));
            // BELOW places the icon below the audience layout. ALIGN_PARENT_LEFT aligns it to the
            // parent's left and ALIGN_PARENT_RIGHT to the right. The right margin is 110dp in the
            // wide layout and 3dp otherwise.
            if (side == 0) {
                layoutParams.leftMargin = DPIUtil.dip2px(3.0f);
                layoutParams.topMargin = DPIUtil.dip2px(17.0f);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.leplayer_audience_layout);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                layoutParams.rightMargin = this.wideLayout ? DPIUtil.dip2px(110.0f) : DPIUtil.dip2px(3.0f);
                layoutParams.topMargin = DPIUtil.dip2px(17.0f);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.leplayer_audience_layout);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            this.iconView.setLayoutParams(layoutParams);
            // Without an image URL the icon stays GONE and loaded stays false, so it takes no
            // clicks until the next show.
            if (!TextUtils.isEmpty(this.entity.img)) {
                JDImageUtils.displayImage(this.entity.img, this.iconView, null, false, new LotteryImageListener(this), null);
            } else {
                this.iconView.setVisibility(View.GONE);
            }
            this.iconView.setOnClickListener(new LotteryIconClickListener(this));
            this.container.addView(this.iconView);
        }
    }

    /**
     * Repositions the existing icon for a new side by the same rules as show, keeping the current
     * wideLayout; before the first show it does nothing.
     */
    public final void onLayoutModeChanged(int side) {
        if (this.iconView != null) {
            this.side = side;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DPIUtil.dip2px(40.0f), DPIUtil.dip2px(40.0f));
            if (side == 0) {
                layoutParams.leftMargin = DPIUtil.dip2px(3.0f);
                layoutParams.topMargin = DPIUtil.dip2px(17.0f);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.leplayer_audience_layout);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                layoutParams.rightMargin = this.wideLayout ? DPIUtil.dip2px(110.0f) : DPIUtil.dip2px(3.0f);
                layoutParams.topMargin = DPIUtil.dip2px(17.0f);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.leplayer_audience_layout);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            this.iconView.setLayoutParams(layoutParams);
        }
    }

    public final void hide() {
        this.pending = false;
        if (this.handler != null) {
            this.handler.post(new LotteryHideTask(this));
        }
    }

    public final void setEntity(LotteryEntity lotteryEntity) {
        if (lotteryEntity != null) {
            this.entity = lotteryEntity;
        }
    }

    public final void showDelayed(LotteryEntity lotteryEntity, int side) {
        // lotteryEntity must be non-null, since its xviewUrl is read at once; the show itself runs
        // later and still passes the checks in show.
        this.entity = lotteryEntity;
        if (!TextUtils.isEmpty(this.entity.xviewUrl) && this.handler != null) {
            this.handler.post(new LotteryShowTask(this, side));
        }
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setListener(OnIconClickListener onIconClickListener) {
        this.listener = onIconClickListener;
    }

    public final void setMtaParam(String label) {
        this.label = label;
    }

    public final void setContainer(RelativeLayout relativeLayout) {
        this.container = relativeLayout;
    }

    /**
     * Removes every pending show and hide task posted through this manager's handler.
     */
    public final void cancelCallbacks() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }
}
