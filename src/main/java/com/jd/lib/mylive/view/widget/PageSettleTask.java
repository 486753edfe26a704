package com.jd.lib.mylive.view.widget;

/**
 * Posted on each animation frame while a VerticalViewPager settles on a page.
 */
final class PageSettleTask implements Runnable {
    final VerticalViewPager pager;

    PageSettleTask(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        this.pager.settleStep();
    }
}
