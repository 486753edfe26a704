/*
 * Receives the remaining coin value from the reward dialog's observable, stores it in
 * RewardGiftUtils.scale, and broadcasts it over EventBus as a refresh-coin-left event.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.animation.RewardGiftUtils;
import com.weltetia.common.listui.Observable;

import de.greenrobot.event.EventBus;

final class CoinLeftAction implements Observable.Action<Float> {
    final RewardDialog owner;

    CoinLeftAction(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Float coinLeft) {
        RewardGiftUtils.scale = coinLeft;
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_REFRESH_COIN_LEFT", coinLeft.floatValue()));
    }
}
