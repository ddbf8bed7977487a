/*
 * Holds one contact's uUri, tNumber, tNick and nID, and moves them between Android components as a
 * Parcelable through writeToParcel and the Parcel constructor.
 */
package com.dalbeto.smsshare.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class SMSContactsData implements Parcelable {

    public Uri uUri;
    public String tNumber;
    public String tNick;
    public int nID;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the parcel layout: the Parcel constructor must read uUri, tNumber,
        // tNick, nID in this same sequence or values land in the wrong fields.
        dest.writeParcelable(this.uUri, flags);
        dest.writeString(this.tNumber);
        dest.writeString(this.tNick);
        dest.writeInt(this.nID);
    }

    public SMSContactsData() {
    }

    protected SMSContactsData(Parcel in) {
        this.uUri = in.readParcelable(Uri.class.getClassLoader());
        this.tNumber = in.readString();
        this.tNick = in.readString();
        this.nID = in.readInt();
    }

    /**
     * Parcel rebuilds instances through the protected constructor; newArray only allocates, so
     * every slot starts null.
     */
    public static final Parcelable.Creator<SMSContactsData> CREATOR = new Parcelable.Creator<SMSContactsData>() {
        @Override
        public SMSContactsData createFromParcel(Parcel source) {
            return new SMSContactsData(source);
        }

        @Override
        public SMSContactsData[] newArray(int size) {
            return new SMSContactsData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
