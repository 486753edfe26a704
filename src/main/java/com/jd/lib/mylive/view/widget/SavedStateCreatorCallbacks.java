/*
 * Supplies the creator callbacks that rebuild the vertical pager's SavedState from a Parcel,
 * passing the class loader on to the SavedState constructor, and allocate typed SavedState arrays.
 */
package com.jd.lib.mylive.view.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreatorCallbacks implements ParcelableCompatCreatorCallbacks<VerticalViewPager.SavedState> {
    @Override
    public final VerticalViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new VerticalViewPager.SavedState(in, loader);
    }

    @Override
    public final VerticalViewPager.SavedState[] newArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }
}
