/*
 * Moves the page-indicator highlight to match the page the gift ViewPager has settled on. It reads
 * RewardDialog.indicatorViews, which RewardRefreshAction fills with one view per page keyed by
 * page index. Only page selection does any work; the scroll callbacks are empty.
 */
package com.jd.lib.mylive.view.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jd.lib.mylive.R;

final class GiftPageChangeListener implements ViewPager.OnPageChangeListener {
    final RewardDialog owner;

    GiftPageChangeListener(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int index) {
        if (owner.indicatorViews == null) {
            return;
        }

        // Every stored indicator is visited, so the old highlight is cleared in the same pass that
        // sets the new one; with no indicators stored, nothing happens.
        for (int i = 0; i < owner.indicatorViews.size(); i++) {
            int key = owner.indicatorViews.keyAt(i);
            View indicatorView = owner.indicatorViews.get(key);
            if (key == index) {
                // 选中状态
                indicatorView.setBackgroundResource(R.drawable.indicator_item_selected_bg);
            } else {
                // 非选中状态
                indicatorView.setBackgroundResource(R.drawable.indicator_item_bg);
            }
        }
    }
}
