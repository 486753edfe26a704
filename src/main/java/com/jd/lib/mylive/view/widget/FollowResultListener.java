/*
 * Callback for a follow request that hides the given view when the request reports back; a
 * successful follow also shows a confirmation toast in the live view's context.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.mylive.help.FollowOrUnfollowRequester;
import com.weltetia.jdsdk.widget.ToastUtils;

final class FollowResultListener implements FollowOrUnfollowRequester.FollowCallback {
    final View view;
    final LiveSkinView liveView;

    FollowResultListener(LiveSkinView liveView, View view) {
        this.liveView = liveView;
        this.view = view;
    }

    @Override
    final public void onResult(int status) {
        // Hidden for every status value, not only after a successful follow.
        view.setVisibility(View.GONE);
    }

    @Override
    final public void onSuccess() {
        view.setVisibility(View.GONE);
        ToastUtils.showToast(liveView.context, "关注成功！");
    }
}
