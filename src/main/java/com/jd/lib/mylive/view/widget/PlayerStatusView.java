/*
 * Controls an overlay on the player that shows either a loading layout over a background image or
 * a status tip with an action button. For the live-ended status in mode 0 it also shows a grid of
 * recommended lives, and it manages a separate resume dialog. The overlay is inflated once and
 * added to the parent, filling it. The show methods switch between the loading and tip layouts,
 * and hide turns everything off and dismisses the dialog. statusTextValue and recommendAdapter
 * keep the last status so that updateRecommendVisibility can restore or hide the recommendations
 * when the layout mode changes. The dialog is built on first use and then reused.
 */
package com.jd.lib.mylive.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.LiveItemEntity;
import com.jd.lib.mylive.view.adapter.LiveGridAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 播放暂停 视图.
 */
public final class PlayerStatusView {

    /**
     * Inflated root; while it is GONE, updateRecommendVisibility changes nothing.
     */
    private View rootView;

    private SimpleDraweeView bgImage;

    // 加载视图布局
    private View loadingLayout;

    // 提示视图布局
    private View tipLayout;
    // 提示文本
    public TextView statusText;
    // 提示按钮
    private Button actionButton;

    /**
     * Package-visible so RecommendMoreClickListener can start a jump from it.
     */
    Activity activity;

    // 关闭按钮
    private SimpleDraweeView closeButton;

    private Dialog dialog;
    private TextView dialogText;
    private Button dialogButton;

    /**
     * True only from showLoading until the next hide; showStatus leaves it unchanged.
     */
    private boolean loading = false;
    /**
     * Set by showResumeDialog and invoked by ResumeDialogClickListener; the showStatus parameter
     * of the same name goes only to actionButton and does not change this field.
     */
    View.OnClickListener retryListener;
    private RelativeLayout recommendLayout;
    private GridView recommendGrid;
    /**
     * Non-null only after a mode 0 showStatus with the live-ended text and a non-empty list;
     * updateRecommendVisibility treats it as the sign that there are recommendations.
     */
    private LiveGridAdapter recommendAdapter;
    private TextView finishButton;
    private TextView finishText;
    /**
     * Last status text passed to showStatus, compared against the live-ended text.
     */
    private String statusTextValue;
    private String backgroundUrl;

    /**
     * The construction method of player status view.
     *
     * @param activity the activity in which this view displays
     * @param parent   the layout that takes this view as child
     */

    public PlayerStatusView(Activity activity, ViewGroup parent) {
        this.activity = activity;
        // Inflated without a parent, so the layout params passed to addView below decide its size.
        rootView = ImageUtil.inflate(this.activity, R.layout.view_player_state_skin, null);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(rootView, layoutParams);
        bgImage = (SimpleDraweeView) rootView.findViewById(R.id.leplayer_room_status_bg);
        tipLayout = rootView.findViewById(R.id.leplayer_room_status_tip_layout);
        // The tip layout and close button start hidden; the loading layout keeps its layout-file
        // visibility until a show or hide call.
        tipLayout.setVisibility(View.GONE);
        loadingLayout = rootView.findViewById(R.id.leplayer_room_status_loading_layout);
        statusText = (TextView) rootView.findViewById(R.id.leplayer_room_status_txt);
        actionButton = (Button) rootView.findViewById(R.id.leplayer_room_status_btn);
        closeButton = (SimpleDraweeView) rootView.findViewById(R.id.leplayer_status_close_btn);
        recommendLayout = (RelativeLayout) rootView.findViewById(R.id.recommend_live_layout);
        recommendGrid = (GridView) rootView.findViewById(R.id.recommend_live_gridview);
        finishButton = (TextView) rootView.findViewById(R.id.recommend_live_finish_btn);
        finishText = (TextView) rootView.findViewById(R.id.leplayer_room_status_finish_txt);
        closeButton.setVisibility(View.GONE);

    }

    /**
     * Show the close button on the player status view.
     *
     * @param clickListener the click listener to set to the close button
     */
    public final void showCloseButton(View.OnClickListener clickListener) {
        // Nothing in this class hides the close button again; each call replaces its listener.
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(clickListener);
    }

    /**
     * Resets loading so that isLoading reports false.
     */
    public final void hide() {
        loading = false;
        rootView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
        dismissResumeDialog();
    }

    public final void showLoading() {
        loading = true;
        rootView.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        // Each call reloads the image from backgroundUrl, so setBackgroundUrl has to run first;
        // the options use the bundled room background while loading, on failure and for an empty
        // url.
        JDImageUtils.displayImage(backgroundUrl, bgImage,
                new JDDisplayImageOptions()
                        .showImageOnFail(R.drawable.leplayer_room_bg)
                        .showImageForEmptyUri(R.drawable.leplayer_room_bg)
                        .showImageOnLoading(R.drawable.leplayer_room_bg));
    }

    public final boolean isLoading() {
        return loading;
    }

    public final void showStatus(String status, String action, ArrayList<LiveItemEntity> recommendItems, JumpEntity entity, int mode, View.OnClickListener retryListener) {
        this.statusTextValue = status;
        // Cleared first, so any other status, or an empty list, leaves updateRecommendVisibility
        // hiding the recommendations.
        recommendAdapter = null;
        rootView.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        statusText.setText(statusTextValue);
        actionButton.setText(action);
        actionButton.setOnClickListener(retryListener);
        JDImageUtils.displayImage("res:///"+R.drawable.leplayer_room_bg,bgImage);
        // Recommendation visibility is only set here in mode 0; in other modes it is left as it
        // was.
        if(mode == 0 && recommendLayout != null){
            if ("直播结束啦".equals(statusTextValue)){
                if(recommendItems != null && recommendItems.size() != 0){
                    finishText.setVisibility(View.VISIBLE);
                    recommendLayout.setVisibility(View.VISIBLE);
                    recommendAdapter = new LiveGridAdapter(this.activity, recommendItems);
                    recommendGrid.setAdapter(recommendAdapter);
                    // A null entity makes the more button's click do nothing.
                    finishButton.setOnClickListener(new RecommendMoreClickListener (this,entity));
                }else{
                    recommendLayout.setVisibility(View.GONE);
                    finishText.setVisibility(View.GONE);
                }
            }else {
                recommendLayout.setVisibility(View.GONE);
                finishText.setVisibility(View.GONE);
            }
        }
    }

    public final void showResumeDialog(String text, String button, View.OnClickListener retryListener) {
        // to play
        this.retryListener = retryListener;
        // On later calls only the texts and the listener are updated.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.GameChargeSelectDialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.activity_video_live_room_skin_dialog, null);
            // Content size is 215 by 100 dp, converted to pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtil.dip2px(215), DPIUtil.dip2px(100));
            dialog.setContentView(view, params);
            dialogText = (TextView) view.findViewById(R.id.leplayer_resume_dialog_txt);
            dialogButton = (Button) view.findViewById(R.id.leplayer_resume_dialog_btn);
            dialogButton.setOnClickListener(new ResumeDialogClickListener(this));
            // Touching outside cannot close the dialog, so it closes through its button or
            // dismissResumeDialog.
            dialog.setCanceledOnTouchOutside(false);
        }

        dialogText.setText(text);
        dialogButton.setText(button);
        // Not shown while the activity is finishing; if it is already showing, only its texts
        // change.
        if (activity != null && !activity.isFinishing() && !dialog.isShowing())
            dialog.show();
    }

    public final void dismissResumeDialog() {
        // Dismissed even while the activity finishes. A null dialog means it was never built.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // 横屏是不能显示更多直播推荐的
    public final void updateRecommendVisibility(int layoutMode) {
        if(rootView != null && rootView.getVisibility() != View.GONE){
            if(recommendLayout != null && finishText != null){
                // Example: a live-ended status with 6 items shows the grid in mode 0 and hides it
                // in mode 1, and switching back to 0 shows it again because the adapter is kept.
                if(layoutMode == 0 && "直播结束啦".equals(statusTextValue)
                        && recommendAdapter != null && recommendAdapter.getCount() > 0){
                    recommendLayout.setVisibility(View.VISIBLE);
                    finishText.setVisibility(View.VISIBLE);
                }else{
                    recommendLayout.setVisibility(View.GONE);
                    finishText.setVisibility(View.GONE);
                }
            }
        }
    }
    public final void setBackgroundUrl(String url){
        // Read only by showLoading.
        backgroundUrl = url;
    }
}
