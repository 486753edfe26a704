/*
 * Runnable for one auto-scroll tick: it first updates the pager's auto-scroll state through
 * advanceAutoScroll, then moves to the next page.
 */
package com.jd.lib.mylive.view.widget;

final class PagerAutoScrollTask implements Runnable {
    final VerticalViewPager pager;

    PagerAutoScrollTask(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        VerticalViewPager.advanceAutoScroll(this.pager);
        this.pager.scrollToNextPage();
    }
}
