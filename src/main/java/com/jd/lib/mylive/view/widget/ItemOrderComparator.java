/*
 * Orders pager item records by ascending position. For example, positions 3 and 5 compare as 3 − 5
 * = −2, so 3 sorts first.
 */
package com.jd.lib.mylive.view.widget;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator<VerticalViewPager.ItemInfo> {
    @Override
    public final int compare(VerticalViewPager.ItemInfo item1, VerticalViewPager.ItemInfo item2) {
        return item1.position - item2.position;
    }
}
