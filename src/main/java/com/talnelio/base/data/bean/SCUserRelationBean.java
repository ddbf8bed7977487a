/*
 * Holds nine nullable Boolean relationship flags (friend, contact, blacklist, member, admin,
 * owner, parent admin, parent owner, managed) and carries them across Android Parcels.
 * writeToParcel emits the flags in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two lists must always change together. Boxed
 * Booleans let a flag be absent: writeValue and readValue carry a null through the parcel as null.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCUserRelationBean implements Parcelable {
    /**
     * Boxed, so any flag may be null; every getter returns that null as is, and a caller that
     * unboxes it, for example in an if condition, gets a NullPointerException.
     */
    private Boolean IsFriend;
    private Boolean IsContact;
    private Boolean InBlacklist;
    private Boolean IsMember;
    private Boolean IsAdmin;
    private Boolean IsOwner;
    private Boolean IsParentAdmin;
    private Boolean IsParentOwner;
    private Boolean Managed;

    public Boolean getFriend() {
        return IsFriend;
    }

    public void setFriend(Boolean friend) {
        IsFriend = friend;
    }

    public Boolean getContact() {
        return IsContact;
    }

    public void setContact(Boolean contact) {
        IsContact = contact;
    }

    public Boolean getInBlacklist() {
        return InBlacklist;
    }

    public void setInBlacklist(Boolean inBlacklist) {
        InBlacklist = inBlacklist;
    }

    public Boolean getMember() {
        return IsMember;
    }

    public void setMember(Boolean member) {
        IsMember = member;
    }

    public Boolean getAdmin() {
        return IsAdmin;
    }

    public void setAdmin(Boolean admin) {
        IsAdmin = admin;
    }

    public Boolean getOwner() {
        return IsOwner;
    }

    public void setOwner(Boolean owner) {
        IsOwner = owner;
    }

    public Boolean getParentAdmin() {
        return IsParentAdmin;
    }

    public void setParentAdmin(Boolean parentAdmin) {
        IsParentAdmin = parentAdmin;
    }

    public Boolean getParentOwner() {
        return IsParentOwner;
    }

    public void setParentOwner(Boolean parentOwner) {
        IsParentOwner = parentOwner;
    }

    public Boolean getManaged() {
        return Managed;
    }

    public void setManaged(Boolean managed) {
        Managed = managed;
    }

    public SCUserRelationBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these nine calls is the wire format. The value written k-th is read back
        // k-th in the Parcel constructor, so adding or moving one line here without the same
        // change there shifts every later value into the wrong field.
        dest.writeValue(this.IsFriend);
        dest.writeValue(this.IsContact);
        dest.writeValue(this.InBlacklist);
        dest.writeValue(this.IsMember);
        dest.writeValue(this.IsAdmin);
        dest.writeValue(this.IsOwner);
        dest.writeValue(this.IsParentAdmin);
        dest.writeValue(this.IsParentOwner);
        dest.writeValue(this.Managed);
    }

    protected SCUserRelationBean(Parcel in) {
        // Each readValue uses Boolean's class loader and casts the result; a null that writeValue
        // stored comes back as null rather than false.
        this.IsFriend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsContact = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.InBlacklist = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsMember = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsAdmin = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsOwner = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsParentAdmin = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsParentOwner = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.Managed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<SCUserRelationBean> CREATOR = new Parcelable.Creator<SCUserRelationBean>() {
        @Override
        public SCUserRelationBean createFromParcel(Parcel source) {
            return new SCUserRelationBean(source);
        }

        @Override
        public SCUserRelationBean[] newArray(int size) {
            return new SCUserRelationBean[size];
        }
    };
}
