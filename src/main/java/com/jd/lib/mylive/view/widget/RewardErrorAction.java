package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.common.utils.JDImageUtils;

final class RewardErrorAction implements Observable.Action<ReqStatus> {
    final RewardDialog owner;

    RewardErrorAction(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void call(ReqStatus status) {
        owner.tipButton.setVisibility(View.VISIBLE);
        owner.tipButton.setText(R.string.loading_error_again);
        // A new RetryClickListener replaces any earlier one each time, so there is always exactly
        // one listener on the button.
        owner.tipButton.setOnClickListener(new RetryClickListener(owner));

        SimpleDraweeView sdv = owner.tipImage;
        String url = "res:///" + R.drawable.live_net_error;
        JDImageUtils.displayImage(url, sdv);
        owner.tipText1.setVisibility(View.GONE);
        owner.tipText2.setText("礼物藏起来了，请刷新后重试~");

        owner.exceptionView.setVisibility(View.VISIBLE);
        owner.loadingView.setVisibility(View.GONE);
        owner.contentLayout.setVisibility(View.GONE);
    }
}
