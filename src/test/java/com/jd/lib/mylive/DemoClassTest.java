/*
 * Writes a newly constructed DemoParcelableClass into a Parcel, rewinds it and rebuilds an
 * instance through CREATOR, then checks that the default demoText and a pair.second of 0 come
 * back.
 */
package com.jd.lib.mylive;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DemoClass's parcelable goes through a parcel and back. */
@RunWith(RobolectricTestRunner.class)
public class DemoClassTest {

    @Test
    public void aNewInstanceGoesThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        new DemoClass.DemoParcelableClass().writeToParcel(parcel, 0);
        // Without rewinding, createFromParcel would start reading at the end of the data just
        // written.
        parcel.setDataPosition(0);
        DemoClass.DemoParcelableClass copy = DemoClass.DemoParcelableClass.CREATOR.createFromParcel(parcel);
        assertEquals("It's a demo for parcelable generator", copy.demoText);
        assertEquals(Integer.valueOf(0), copy.pair.second);
        parcel.recycle();
    }
}
