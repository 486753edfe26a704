/*
 * Builds a fixed-size dialog offering to follow a live room's author, showing the author's avatar
 * and name. The constructor reads the author fields from the LiveDetailEntity, inflates the layout
 * and attaches close and follow listeners, which read this dialog's package-level fields for their
 * tracking data. showFollowDialog() shows the dialog and then sizes and positions the window;
 * setPosition() moves it again.
 */
package com.jd.lib.mylive.view.widget;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.LiveDetailEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class FollowDialog extends Dialog {
	/**
	 * Selects the vertical offset in updateWindowLayout, where 0 and every other value get
	 * different offsets; it is also sent in tracking events.
	 */
	int position;

	BaseActivity activity;
	String authorId;
	private String userPic;
	private String userName;

	private View rootView;
	private SimpleDraweeView avatarView;
	private TextView nameView;
	private Button followButton;
	private ImageView closeView;
	LiveDetailEntity detail;
	String roomId;

	/**
	 * liveDetail must be non-null. Its author fields are copied here, while detail keeps the
	 * reference for later event logging.
	 */
	public FollowDialog(BaseActivity tActivity, int horizontalPosition, int theme, String tRoomId, LiveDetailEntity liveDetail) {
		super(tActivity, theme);
		position = horizontalPosition;
		activity = tActivity;
		userPic = liveDetail.userPic;
		userName = liveDetail.userName;
		authorId = liveDetail.authorId;
		roomId = tRoomId;
		detail = liveDetail;

		rootView = LayoutInflater.from(activity).inflate(R.layout.activity_video_live_room_follow_dialog, null);
		setContentView(rootView);

		avatarView = (SimpleDraweeView) findViewById(R.id.sd_follow_author_img);
		nameView = (TextView) findViewById(R.id.tv_follow_anchor_name);
		followButton = (Button) findViewById(R.id.bt_follow_img);
		closeView = (ImageView) findViewById(R.id.iv_follow_author_img);

		JDImageUtils.displayImage(userPic, avatarView, new
				JDDisplayImageOptions().setPlaceholder(18).displayer
				(new JDRoundedBitmapDisplayer(200)));

		nameView.setText(userName);

		closeView.setOnClickListener(new FollowCloseListener(FollowDialog.this));
		followButton.setOnClickListener(new FollowClickListener(FollowDialog.this));

		// The dialog can't be cancelled by the back key or an outside touch, so only the close
		// button or a follow success or failure dismisses it.
		setCancelable(false);
        setCanceledOnTouchOutside(false);

		// Top gravity makes lp.y in updateWindowLayout a distance from the top edge.
		getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        getWindow().setBackgroundDrawableResource(R.drawable.layout_follow_dialog);

		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public final void showFollowDialog() {
		if (activity != null && !activity.isFinishing()) {
			show();
			updateWindowLayout();
		}
	}

	public final void setPosition(int horizontalPosition) {
		position = horizontalPosition;
		updateWindowLayout();
	}

	/**
	 * Zeroes the decor padding so the window is exactly 275 × 191 dp, then sets the top offset.
	 * Position 0 gives 323 − 120 = 203 dp; any other position gives 212 − 120 = 92 dp.
	 */
	private void updateWindowLayout() {
		Window window = getWindow();
		View decorView = window.getDecorView();
        decorView.setPadding(0,0,0,0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = DPIUtil.dip2px(275);
		lp.height = DPIUtil.dip2px(191);

		if (position == 0) {
			lp.y = DPIUtil.dip2px(323 - 120);
		} else {
			lp.y = DPIUtil.dip2px(212 - 120);
		}

		window.setAttributes(lp);
	}

}
