/*
 * Fills RewardDialog from a gift-list response delivered as the observable's "refresh" event. A
 * null response shows the empty-content tip with no retry button. A response with no gifts shows a
 * network toast and then the error view with a retry button. Otherwise the coin balance, giftList,
 * pageCount, pager adapter and page indicators are set up in that order, and the content layout is
 * made visible.
 */
package com.jd.lib.mylive.view.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.RewardEntity;
import com.jd.lib.mylive.view.animation.RewardGiftUtils;
import com.weltetia.common.listui.Observable;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

final class RewardRefreshAction implements Observable.Action<RewardEntity> {
    final RewardDialog owner;

    RewardRefreshAction(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void call(RewardEntity respEntity) {
        if (respEntity == null) {
            owner.tipButton.setVisibility(View.GONE);
            owner.tipImage.setImageResource(R.drawable.live_content_empty);
            owner.tipText1.setVisibility(View.GONE);
            owner.tipText2.setText(owner.activity.getResources().getString(R.string.videolive_footer_tip_tv1));

            owner.exceptionView.setVisibility(View.VISIBLE);
            owner.loadingView.setVisibility(View.GONE);
            owner.contentLayout.setVisibility(View.GONE);
        } else {
            // An empty or missing list triggers the toast here and also reaches the error branch
            // below, so the user sees both.
            if (respEntity.list == null || respEntity.list.size() <= 0) {
                ToastUtils.showToastInCenter(owner.activity, (byte) 1, "网络异常，请稍后重试！", 0);
            }

            if (respEntity.list != null && respEntity.list.size() > 0) {
                owner.coinLeft = respEntity.coinLeft;
                // A negative balance is clamped to 0 for RewardGiftUtils.scale, while
                // owner.coinLeft keeps the raw value that SendGiftClickListener compares against.
                RewardGiftUtils.scale = owner.coinLeft > 0 ? owner.coinLeft : 0;
                // The label shows the truncated integer, shortened with a symbol to fit 44dp.
                owner.coinNumText.setText(LiveUtils.ellipsizeWithSymbol(String.valueOf((int) RewardGiftUtils.scale), owner.coinNumText.getPaint(), DPIUtil.dip2px(44)));
                // The list is refilled in place rather than replaced, because the page adapters
                // build their slices from this same ArrayList.
                owner.giftList.clear();
                owner.giftList.addAll(respEntity.list);
                // Pages of 8 rounded up: 17 gifts give ceil(2.125) = 3 pages, and 8 gifts give
                // exactly 1.
                owner.pageCount = (int) Math.ceil((float) 1 * owner.giftList.size() / 8.0F);
                // pageCount has to be set before this call, because the adapter's getCount reads
                // it while the pager sets up.
                owner.giftPager.setAdapter(owner.pagerAdapter);

                owner.indicatorContainer.removeAllViews();
                // Indicators are only built for two or more pages; a single page leaves the
                // container empty.
                if (owner.indicatorContainer != null && owner.pageCount >= 2)
                    // 显示指示器
                    for (int i = 0; i < owner.pageCount; i++) {
                        View indicatorItem = new View(owner.activity);
                        // Each indicator is a 10dp by 3dp bar with 2.5dp side margins.
                        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(DPIUtil.dip2px(10), DPIUtil.dip2px(3));
                        bp.leftMargin = DPIUtil.dip2px((float) 2.5);
                        bp.rightMargin = DPIUtil.dip2px((float) 2.5);
                        bp.gravity = Gravity.CENTER;
                        indicatorItem.setLayoutParams(bp);

                        // Page 0 starts highlighted to match the pager's first page;
                        // GiftPageChangeListener moves the highlight after that.
                        if (i == 0) {
                            indicatorItem.setBackgroundResource(R.drawable.indicator_item_selected_bg);
                        } else {
                            indicatorItem.setBackgroundResource(R.drawable.indicator_item_bg);
                        }

                        if (owner.indicatorViews != null) {
                            // Entries are put by page index, so a reload with the same pages
                            // overwrites the earlier views.
                            owner.indicatorViews.put(i, indicatorItem);
                        }

                        if (owner.indicatorContainer != null) {
                            owner.indicatorContainer.addView(indicatorItem);
                        }
                    }

                owner.loadingView.setVisibility(View.GONE);
                owner.exceptionView.setVisibility(View.GONE);
                owner.contentLayout.setVisibility(View.VISIBLE);
            } else {
                owner.tipButton.setVisibility(View.VISIBLE);
                owner.tipButton.setText(R.string.loading_error_again);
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
    }
}
