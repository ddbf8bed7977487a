/*
 * Parcelable record of a file path, a file name, an enabled flag and a type string, which a()
 * returns and which defaults to clean_file.
 */
package com.ss.android.download.api.clean;

import android.os.Parcel;
import android.os.Parcelable;

public class CleanFile extends c {

    public static final Parcelable.Creator<CleanFile> CREATOR = new Parcelable.Creator<CleanFile>() {
        @Override
        public CleanFile createFromParcel(final Parcel source) {
            return new CleanFile(source);
        }

        @Override
        public CleanFile[] newArray(final int size) {
            return new CleanFile[size];
        }
    };
    private String filePath;
    private String fileName;
    private boolean enabled;
    /**
     * The Parcel constructor overwrites this default with the string that was written, so a()
     * returns the sender's value.
     */
    private String cleanType = "clean_file";

    public CleanFile() {
    }

    CleanFile(final Parcel source) {
        filePath = source.readString();
        fileName = source.readString();
        // The boolean is sent as an int: 1 reads back as true and any other value as false.
        enabled = (source.readInt() == 1);
        cleanType = source.readString();
    }

    // Clean type identifier
    public String a() {
        return cleanType;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order must mirror the Parcel constructor: filePath, fileName, enabled as 1 or 0,
        // then cleanType.
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeString(cleanType);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
