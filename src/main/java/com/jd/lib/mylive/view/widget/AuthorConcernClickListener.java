/*
 * Handles a tap on the author follow control in the author pop view: a logged-in user triggers a
 * follow request for the author, while anyone else is sent to login. Every tap is also reported to
 * the analytics tracker with the page name, a state value and the login state.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.AuthorInfoEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class AuthorConcernClickListener implements View.OnClickListener {

    final AuthorPopView popView;
    final AuthorInfoEntity authorInfo;
    final String pageName;

    AuthorConcernClickListener(AuthorPopView popView, AuthorInfoEntity authorInfo, String pageName) {
        this.popView = popView;
        this.authorInfo = authorInfo;
        this.pageName = pageName;
    }

    @Override
    public final void onClick(View v) {
        // Selected sends action 2 and unselected sends 1; this listener never changes the view's
        // selection itself.
        int actionType = v.isSelected() ? 2 : 1;
        // The reported state is the inverse: an unselected tap sends action 1 and reports 1, a
        // selected tap sends 2 and reports 0.
        final int layerState = v.isSelected() ? 0 : 1;
        if (LiveUtils.isLoggedIn()) {
            AuthorPopView.requestFollow(popView, authorInfo.authodId, actionType);
        } else {
            LiveUtils.enterLiveAfterLogin((BaseActivity) popView.context, popView.label);
        }
        // Login is checked again here, so a tap that went to login reports "0".
        JDMtaUtils.onClickWithPageId(popView.getContext(), "LiveVideo_RoomAnchorConcern",
                VideoLiveRoomActivity.class.getSimpleName(),
                LiveUtils.joinWithUnderscore(pageName, layerState, LiveUtils.isLoggedIn() ? "1" : "0"), "Live_Room");
    }
}
