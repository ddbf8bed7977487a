/*
 * Parcelable container of nested items: writing puts the superclass data first, then a count, then
 * each item, and reading calls the super Parcel constructor first and then reads the same count
 * and items in that order.
 */
package com.ss.android.download.api.clean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CleanGroup extends f {

    public static final Parcelable.Creator<CleanGroup> CREATOR = new Parcelable.Creator<CleanGroup>() {
        @Override
        public CleanGroup createFromParcel(final Parcel source) {
            return new CleanGroup(source);
        }

        @Override
        public CleanGroup[] newArray(final int size) {
            return new CleanGroup[size];
        }
    };

    List<f> items = new ArrayList<>();

    public CleanGroup() {
    }

    CleanGroup(final Parcel source) {
        super(source);
        // The count bounds the loop; for example, a written 3 means exactly three readParcelable
        // calls.
        int size = source.readInt();
        for (int i = 0; i < size; i++) {
            // Each item's concrete class comes from the name that writeParcelable stored, loaded
            // with f's class loader.
            final f item = source.readParcelable(f.class.getClassLoader());
            this.items.add(item);
        }
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // A null list becomes empty before writing, so a count of 0 goes out and the reader gets
        // an empty list.
        if (items == null) {
            items = new ArrayList<>();
        }
        dest.writeInt(items.size());
        for (f item : items) {
            dest.writeParcelable(item, 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
