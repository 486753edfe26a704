/*
 * Forwards the remaining coin amount from a reward request to the live room. It unboxes the value
 * into a float and posts a refresh-coin-left event on the default EventBus; nothing else changes.
 */
package com.jd.lib.mylive.view.animation;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.weltetia.common.listui.Observable;
import com.weltetia.corelib.utils.Log;

import de.greenrobot.event.EventBus;

final class RefreshCoinAction implements Observable.Action<Float> {
    final RewardGiftUtils owner;

    RefreshCoinAction(RewardGiftUtils owner) {
        this.owner = owner;
    }

    @Override
    public void call(Float t) {
        Float leftCoin = (Float) t;
        if (Log.D) {
            Log.d("MMM", "Observable refreshCoin");
        }
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_REFRESH_COIN_LEFT", leftCoin.floatValue()));
    }
}
