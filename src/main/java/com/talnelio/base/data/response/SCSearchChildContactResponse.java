/*
 * Carries a list of contacts together with a page index and a page size, and is Parcelable so it
 * can be written to and rebuilt from a Parcel. writeToParcel and the protected Parcel constructor
 * must agree on field order. CREATOR is the entry point Android uses to rebuild instances from a
 * Parcel.
 */
package com.talnelio.base.data.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCContactBean;

import java.util.ArrayList;

public class SCSearchChildContactResponse extends SCBaseResponse implements Parcelable {

    private Integer PageIndex;

    public Integer getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        PageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return PageSize;
    }

    public void setPageSize(Integer pageSize) {
        PageSize = pageSize;
    }

    private Integer PageSize;

    /**
     * The no-argument constructor leaves every field null, so callers must set them.
     */
    public SCSearchChildContactResponse(){

    }

    private ArrayList<SCContactBean> Contacts;

    public ArrayList<SCContactBean> getContacts() {
        return Contacts;
    }

    public void setContacts(ArrayList<SCContactBean> contacts) {
        Contacts = contacts;
    }






    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the three fields declared in this class are written here; nothing is written for
        // the superclass. The order is Contacts, then PageSize, then PageIndex.
        dest.writeTypedList(this.Contacts);
        dest.writeValue(this.PageSize);
        dest.writeValue(this.PageIndex);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; swapping two reads would put the
     * page size into PageIndex.
     */
    protected SCSearchChildContactResponse(Parcel in) {
        this.Contacts = in.createTypedArrayList(SCContactBean.CREATOR);
        // readValue returns null when writeValue was given null, so missing page numbers stay null
        // after the round trip.
        this.PageSize = (Integer) in.readValue(Integer.class.getClassLoader());
        this.PageIndex = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<SCSearchChildContactResponse> CREATOR = new Parcelable.Creator<SCSearchChildContactResponse>() {
        @Override
        public SCSearchChildContactResponse createFromParcel(Parcel source) {
            return new SCSearchChildContactResponse(source);
        }

        @Override
        public SCSearchChildContactResponse[] newArray(int size) {
            return new SCSearchChildContactResponse[size];
        }
    };
}
