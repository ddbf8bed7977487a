/*
 * Parcelable item carrying a cache name, identified by the type string clean_app_cache.
 */
package com.ss.android.download.api.clean;

import android.os.Parcel;
import android.os.Parcelable;

public class CleanAppCache extends CleanGroup {

    /**
     * Parcel rebuilds instances through the package-private constructor below.
     */
    public static final Parcelable.Creator<CleanAppCache> CREATOR = new Parcelable.Creator<CleanAppCache>() {
        @Override
        public CleanAppCache createFromParcel(final Parcel source) {
            return new CleanAppCache(source);
        }

        @Override
        public CleanAppCache[] newArray(final int size) {
            return new CleanAppCache[size];
        }
    };
    private String cacheName;

    public CleanAppCache() {
    }

    /**
     * Reads only cacheName and does not call the CleanGroup Parcel constructor, mirroring
     * writeToParcel, which writes only that one string.
     */
    CleanAppCache(final Parcel source) {
        cacheName = source.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(cacheName);
    }

    // Clean type identifier
    @Override
    public String a() {
        return "clean_app_cache";
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
