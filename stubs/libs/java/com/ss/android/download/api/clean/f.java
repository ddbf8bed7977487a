// Plain stand-in for the ad SDK download module's base item of a cleaning list (an ad service, not rebuilt): a
// parcelable item that names its clean type; it has no fields of its own, so its share of a parcel is empty.
package com.ss.android.download.api.clean;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class f implements Parcelable {
    public f() {
    }

    f(Parcel source) {
    }

    /** The clean type; none for a plain item. */
    public String a() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
