/*
 * Shows a fixed-size dialog listing reward rules, with one text row for each non-empty rule
 * string, rendered from HTML with inline drawable images. The constructor builds all rows from the
 * list at once, so later changes to that list do not reach the dialog. The close button only hides
 * the dialog, and the back key or an outside touch cancels it. showRuleDialog() shows it only
 * while the activity is alive.
 */
package com.jd.lib.mylive.view.widget;

import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public final class RewardRuleDialog extends Dialog {

	private LinearLayout contentLayout;
	BaseActivity activity;
	private SimpleDraweeView closeButton;
	private List<String> rules;

	public RewardRuleDialog(BaseActivity tActivity, int theme, List<String> dataList) {
		super(tActivity, theme);
		activity = tActivity;
		rules = dataList;
		initViews();
	}

	private void initViews() {
		contentLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.activity_video_live_room_reward_rule_dialog, null);
		// The content area is fixed at 250 × 246 dp, independent of the number of rules.
		setContentView(contentLayout, new LinearLayout.LayoutParams(DPIUtil.dip2px(250), DPIUtil.dip2px(246)));
		closeButton = (SimpleDraweeView) contentLayout.findViewById(R.id.leplayer_reward_rule_close);
		closeButton.setOnClickListener(new RewardRuleCloseListener(this));
		// A separator goes above each drawn row except the one at index 0. The check uses the list
		// index, so with rules ["", "a", "b"] both a and b get a line above them.
		for (int k = 0; k < rules.size(); k++) {
			String ruleContent = rules.get(k);
			if (!TextUtils.isEmpty(ruleContent)) {
				if (k != 0) {
					View lineView = new View(this.activity);
					lineView.setBackgroundColor(0xFF555555);
					LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(DPIUtil.dip2px(206), DPIUtil.dip2px(0.5f));
					lineParams.gravity = Gravity.CENTER_HORIZONTAL;
					contentLayout.addView(lineView, lineParams);
				}
				TextView ruleView = new TextView(this.activity);
				ruleView.setTextColor(0xFFFFFFFF);
				ruleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				ruleView.setPadding(DPIUtil.dip2px(19), 0, 0, 0);
				// Html.fromHtml hands each img tag's source to RewardRuleImageGetter to load it as
				// a drawable.
				ruleView.setText(TextUtils.isEmpty(ruleContent) ? "" : Html.fromHtml(ruleContent, new RewardRuleImageGetter(this), null));
				ruleView.setGravity(Gravity.CENTER_VERTICAL);
				// Each rule row is full width and 35 dp high, with its text indented 19 dp and
				// vertically centered.
				LinearLayout.LayoutParams ruleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(35));
				ruleParams.gravity = Gravity.CENTER_VERTICAL;
				contentLayout.addView(ruleView, ruleParams);
			}
		}
		// The back key and outside touches cancel the dialog, and the cancel listener adds no
		// work.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		setOnCancelListener(new RewardRuleCancelListener(this));

		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setGravity(Gravity.CENTER);

	}

	public void showRuleDialog() {
		if (activity != null && !activity.isFinishing()) {
			show();
		}
	}

}
