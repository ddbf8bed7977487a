/*
 * Parcelable base record with an ID, deleted and disabled flags, and created, updated and deleted
 * stamps, each paired with who made the change. Unlike the other beans here, the two flags are
 * parceled as single bytes, so after unparceling they always come back as non-null true or false.
 * The Id field is public as well as exposed through accessors.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCEntityBaseBean implements Parcelable {

    /**
     * Both flags start as FALSE, so a freshly constructed instance reads as neither disabled nor
     * deleted.
     */
    private Boolean Disabled = Boolean.FALSE;
    private Boolean Deleted = Boolean.FALSE;
    public String Id;
    private String CreateOn;
    private String CreateBy;
    private String UpdateOn;
    private String UpdateBy;
    private String DeleteOn;
    private String DeleteBy;

    public SCEntityBaseBean() {
    }

    protected SCEntityBaseBean(Parcel in) {
        Id = in.readString();
        // Any nonzero byte reads as true. writeToParcel writes 1 or 0, so Deleted=true and
        // Disabled=false arrive as bytes 1 then 0. Deleted comes before Disabled here, the reverse
        // of declaration order, and this must stay in step with writeToParcel.
        Deleted = in.readByte() != 0;
        Disabled = in.readByte() != 0;
        CreateOn = in.readString();
        CreateBy = in.readString();
        UpdateOn = in.readString();
        UpdateBy = in.readString();
        DeleteOn = in.readString();
        DeleteBy = in.readString();
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public Boolean getDeleted() {
        return Deleted;
    }

    public void setDeleted(Boolean deleted) {
        Deleted = deleted;
    }

    public Boolean getDisabled() {
        return Disabled;
    }

    public void setDisabled(Boolean disabled) {
        Disabled = disabled;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String createOn) {
        CreateOn = createOn;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getUpdateOn() {
        return UpdateOn;
    }

    public void setUpdateOn(String updateOn) {
        UpdateOn = updateOn;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String updateBy) {
        UpdateBy = updateBy;
    }

    public String getDeleteOn() {
        return DeleteOn;
    }

    public void setDeleteOn(String deleteOn) {
        DeleteOn = deleteOn;
    }

    public String getDeleteBy() {
        return DeleteBy;
    }

    public void setDeleteBy(String deleteBy) {
        DeleteBy = deleteBy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        // Each flag takes one byte, in the same positions the Parcel constructor reads: Deleted
        // second, Disabled third.
        dest.writeByte((byte) (Deleted ? 1 : 0));
        dest.writeByte((byte) (Disabled ? 1 : 0));
        dest.writeString(CreateOn);
        dest.writeString(CreateBy);
        dest.writeString(UpdateOn);
        dest.writeString(UpdateBy);
        dest.writeString(DeleteOn);
        dest.writeString(DeleteBy);
    }

    public static final Parcelable.Creator<SCEntityBaseBean> CREATOR = new Parcelable.Creator<SCEntityBaseBean>() {
        @Override
        public SCEntityBaseBean createFromParcel(Parcel in) {
            return new SCEntityBaseBean(in);
        }

        @Override
        public SCEntityBaseBean[] newArray(int size) {
            return new SCEntityBaseBean[size];
        }
    };
}
