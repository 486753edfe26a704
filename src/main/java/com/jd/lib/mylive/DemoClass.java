/*
 * Defines a Parcelable holding a text, a list of items and a pair of a string and an int. It is
 * written to and read from a Parcel in one fixed field order, and DemoParcelableCreator rebuilds
 * it through the Parcel constructor.
 */
package com.jd.lib.mylive;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class DemoClass {

    public static class DemoParcelableClass implements Parcelable {

        public String demoText;
        public List<Item> items;
        public Pair<String, Integer> pair;

        public static class Item {

        }

        final class Pair<X, Y> {
            public Y second;
            public X first;

        }

        public DemoParcelableClass() {
            demoText = "It's a demo for parcelable generator";
            this.pair = new Pair<>();
            // Set because writeToParcel unboxes pair.second through writeInt, which needs a
            // non-null value.
            this.pair.second = 0;
        }

        public static final Parcelable.Creator<DemoParcelableClass> CREATOR = new DemoParcelableCreator();

        protected DemoParcelableClass(Parcel in) {
            this.demoText = in.readString();

            this.items = new ArrayList<>();
            in.readList(items, Item.class.getClassLoader());

            this.pair = new Pair<>();
            this.pair.first = in.readString();
            this.pair.second = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the reads in the Parcel constructor: string, list,
            // string, int.
            dest.writeString(demoText);
            dest.writeList(items);
            dest.writeString(pair.first);
            dest.writeInt(pair.second);
        }
    }
}
