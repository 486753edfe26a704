package com.jd.lib.mylive.help;

import android.text.TextUtils;

import com.weltetia.common.listui.Observable;
import com.weltetia.common.utils.PersonalInfoManager;

/**
 * Copies the signed-in user's nickname, plus status and avatar URL, into the skin manager, then
 * loads the live details.
 */
final class UserInfoAction implements Observable.Action<Integer> {
    final LiveSkinManager viewModel;

    UserInfoAction(LiveSkinManager liveSkinManager) {
        this.viewModel = liveSkinManager;
    }

    @Override // com.weltetia.common.listui.Observable.Action
    public final void call(Integer obj) {
        if (PersonalInfoManager.getInstance().getUserInfoSns() != null) {
            this.viewModel.defaultViewerNickname = PersonalInfoManager.getInstance().getUserInfoSns().petName;
        }
        this.viewModel.viewerPlus = PersonalInfoManager.getInstance().isUserPlusStatus();
        // viewerAvatarUrl falls back to the empty string when there is no profile or its imgUrl is empty,
        // so it is never left null here.
        if (PersonalInfoManager.getInstance().getUserInfoSns() != null && !TextUtils.isEmpty(PersonalInfoManager.getInstance().getUserInfoSns().imgUrl)) {
            this.viewModel.viewerAvatarUrl = PersonalInfoManager.getInstance().getUserInfoSns().imgUrl;
        } else {
            this.viewModel.viewerAvatarUrl = "";
        }
        // Runs last so the detail load sees the fields set above.
        this.viewModel.loadLiveDetail();
    }
}
