/*
 * Creator behind DemoParcelableClass.CREATOR: it rebuilds instances by calling the class's Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.jd.lib.mylive;

import android.os.Parcel;
import android.os.Parcelable;

final class DemoParcelableCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return  new DemoClass.DemoParcelableClass(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return  new DemoClass.DemoParcelableClass[size];
    }

}
