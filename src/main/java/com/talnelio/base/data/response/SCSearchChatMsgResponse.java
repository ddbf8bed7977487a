/*
 * Carries one page of SCChatMessageBean results with its PageSize and PageIndex, and can be
 * written to and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor must
 * handle Result, PageSize and PageIndex in that same order, or the values are read into the wrong
 * fields. The inherited SCBaseResponse status fields are neither written nor read, so a rebuilt
 * copy does not get them from the parcel.
 */
package com.talnelio.base.data.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCChatMessageBean;

import java.util.ArrayList;

public class SCSearchChatMsgResponse extends SCBaseResponse implements Parcelable {
    private ArrayList<SCChatMessageBean> Result;
    private Integer PageSize;
    private Integer PageIndex;

    public ArrayList<SCChatMessageBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCChatMessageBean> result) {
        Result = result;
    }

    public Integer getPageSize() {
        return PageSize;
    }

    public void setPageSize(Integer pageSize) {
        PageSize = pageSize;
    }

    public Integer getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        PageIndex = pageIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as a marker, and createTypedArrayList turns that
        // marker back into null.
        dest.writeTypedList(Result);
        // writeValue tags each value with its type, so a null Integer comes back as null.
        dest.writeValue(this.PageSize);
        dest.writeValue(this.PageIndex);
    }

    public SCSearchChatMsgResponse() {
    }

    protected SCSearchChatMsgResponse(Parcel in) {
        this.Result = in.createTypedArrayList(SCChatMessageBean.CREATOR);
        this.PageSize = (Integer) in.readValue(Integer.class.getClassLoader());
        this.PageIndex = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android calls this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<SCSearchChatMsgResponse> CREATOR = new Creator<SCSearchChatMsgResponse>() {
        @Override
        public SCSearchChatMsgResponse createFromParcel(Parcel source) {
            return new SCSearchChatMsgResponse(source);
        }

        @Override
        public SCSearchChatMsgResponse[] newArray(int size) {
            return new SCSearchChatMsgResponse[size];
        }
    };
}
