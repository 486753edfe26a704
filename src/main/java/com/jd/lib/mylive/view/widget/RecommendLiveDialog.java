/*
 * Fullscreen centered dialog showing recommended live rooms in a grid, with a finish button and a
 * jump button. The constructor builds the whole view once, so showRecommend and hideRecommend only
 * toggle visibility, and both first check that the activity exists and is not finishing. Grid
 * clicks reach hideRecommend through DismissClickListener, and a back-key cancel hides rather than
 * dismisses through RecommendCancelListener. Each show and each button tap sends an analytics
 * event keyed by LiveUtils' pending live id and flag.
 */
package com.jd.lib.mylive.view.widget;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.LiveItemEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.view.adapter.LiveRecommendAdapter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

public final class RecommendLiveDialog extends Dialog implements View.OnClickListener {
    /**
     * Package-private so RecommendCancelListener can check it; also the context for inflation,
     * jumps and tracking.
     */
    BaseActivity activity;
    private LiveRecommendAdapter adapter;
    private RelativeLayout contentView;
    private GridView gridView;
    private ArrayList<LiveItemEntity> liveItems;
    private TextView finishButton;
    private TextView jumpButton;
    /**
     * May be null; the jump button then only records the click.
     */
    private JumpEntity jumpEntity;

    public RecommendLiveDialog(BaseActivity activity, int theme, ArrayList<LiveItemEntity> infoEntities, JumpEntity jumpEntity) {
        super(activity, theme);
        this.activity = activity;
        liveItems = infoEntities;
        this.jumpEntity = jumpEntity;
        // Inflated with a null parent, so the root's layout attributes are ignored and its size
        // comes from the params below.
        contentView = (RelativeLayout) LayoutInflater.from(this.activity).inflate(R.layout.activity_video_live_room_recommend_live_dialog, null);
        // Fixed at 325 by 275 dp, converted to pixels for the screen density.
        setContentView(contentView, new RelativeLayout.LayoutParams(DPIUtil.dip2px(325.0f), DPIUtil.dip2px(275.0f)));
        gridView = (GridView) contentView.findViewById(R.id.recommend_live_gridview);
        adapter = new LiveRecommendAdapter(this.activity, this.liveItems, new DismissClickListener(this));
        this.gridView.setAdapter(this.adapter);
        // Looked up on the dialog, which works only because setContentView ran first.
        finishButton = (TextView) findViewById(R.id.recommend_live_finish_btn);
        jumpButton = (TextView) findViewById(R.id.recommend_live_jump_btn);
        finishButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);
        // The back key cancels, but touches outside the dialog do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new RecommendCancelListener(this));
        // FLAG_FULLSCREEN is given as both value and mask, so the dialog window hides the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setGravity(Gravity.CENTER);
    }

    public final void showRecommend() {
        if (activity != null && !activity.isFinishing()) {
            show();
            // The exposure event is sent only when the dialog is actually shown.
            JDMtaUtils.onClickWithPageId(activity, "LiveVideo_RoomRecommendExpo",
                    VideoLiveRoomActivity.class.getSimpleName(),
                    LiveUtils.joinWithUnderscore(LiveUtils.pendingLiveId, LiveUtils.pendingFlag), "Live_Room");
        }
    }

    public final void hideRecommend() {
        if (this.activity != null && !this.activity.isFinishing()) {
            this.hide();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.recommend_live_finish_btn) {
            LiveUtils.finishAndCloseSmallWindow(activity);
            JDMtaUtils.onClickWithPageId(activity, "LiveVideo_RoomNext",
                    VideoLiveRoomActivity.class.getSimpleName(),
                    LiveUtils.joinWithUnderscore(LiveUtils.pendingLiveId, LiveUtils.pendingFlag), "Live_Room");
        } else if (view.getId() == R.id.recommend_live_jump_btn) {
            // Without a jump target the tap still sends the tracking event.
            if (jumpEntity != null) {
                JumpUtil.execJump(activity, jumpEntity, 0);
            }
            JDMtaUtils.onClickWithPageId(activity, "LiveVideo_RoomMoreLive",
                    VideoLiveRoomActivity.class.getSimpleName(),
                    LiveUtils.joinWithUnderscore(LiveUtils.pendingLiveId, LiveUtils.pendingFlag), "Live_Room");
        }
    }
}
