/*
 * Parcelable record of an enterprise or department. It holds names, creator and owner members, a
 * parent ID, a department flag and type, and lists of member and user references. writeToParcel
 * flattens the nested SCEmbededMemberBean and SCEmbededUserBean objects into the same parcel. The
 * Parcel constructor then rebuilds them through their own CREATORs, so a change to either nested
 * class's parcel layout changes this one too.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SCEnterpriseBean implements Parcelable {
    private String Name; //	公司名
    private String ShortName; //	公司简称
    private SCEmbededMemberBean Creator; //	公司Creator
    private SCEmbededMemberBean Owner; //	公司Owner
    private String ParentEnterpriseId; //	所属于哪个公司
    private Boolean IsPart; //	是否是部门
    private Integer PartType;
    private ArrayList<SCEmbededMemberBean> Members;
    private ArrayList<SCEmbededUserBean> Enterprises;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public SCEmbededMemberBean getCreator() {
        return Creator;
    }

    public void setCreator(SCEmbededMemberBean creator) {
        Creator = creator;
    }

    public SCEmbededMemberBean getOwner() {
        return Owner;
    }

    public void setOwner(SCEmbededMemberBean owner) {
        Owner = owner;
    }

    public String getParentEnterpriseId() {
        return ParentEnterpriseId;
    }

    public void setParentEnterpriseId(String parentEnterpriseId) {
        ParentEnterpriseId = parentEnterpriseId;
    }

    public Boolean getPart() {
        return IsPart;
    }

    public void setPart(Boolean part) {
        IsPart = part;
    }

    public Integer getPartType() {
        return PartType;
    }

    public void setPartType(Integer partType) {
        PartType = partType;
    }

    public ArrayList<SCEmbededMemberBean> getMembers() {
        return Members;
    }

    public void setMembers(ArrayList<SCEmbededMemberBean> members) {
        Members = members;
    }

    public ArrayList<SCEmbededUserBean> getEnterprises() {
        return Enterprises;
    }

    public void setEnterprises(ArrayList<SCEmbededUserBean> enterprises) {
        Enterprises = enterprises;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeString(this.ShortName);
        // writeParcelable records the nested object's class name before its fields, and a null
        // Creator or Owner is written as a null marker that readParcelable turns back into null.
        dest.writeParcelable(this.Creator, flags);
        dest.writeParcelable(this.Owner, flags);
        dest.writeString(this.ParentEnterpriseId);
        dest.writeValue(this.IsPart);
        dest.writeValue(this.PartType);
        // writeTypedList stores the size and then each element without a class name. A null list
        // is written as -1, which createTypedArrayList reads back as null rather than as an empty
        // list.
        dest.writeTypedList(this.Members);
        dest.writeTypedList(this.Enterprises);
    }

    public SCEnterpriseBean() {
    }

    protected SCEnterpriseBean(Parcel in) {
        this.Name = in.readString();
        this.ShortName = in.readString();
        // Passing the SCEmbededMemberBean class loader lets readParcelable resolve the class name
        // that writeParcelable stored.
        this.Creator = in.readParcelable(SCEmbededMemberBean.class.getClassLoader());
        this.Owner = in.readParcelable(SCEmbededMemberBean.class.getClassLoader());
        this.ParentEnterpriseId = in.readString();
        this.IsPart = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.PartType = (Integer) in.readValue(Integer.class.getClassLoader());
        // Typed lists carry no class names, so the CREATOR given here must belong to the element
        // type written at the matching position; swapping the two lists would misread both.
        this.Members = in.createTypedArrayList(SCEmbededMemberBean.CREATOR);
        this.Enterprises = in.createTypedArrayList(SCEmbededUserBean.CREATOR);
    }

    public static final Parcelable.Creator<SCEnterpriseBean> CREATOR = new Parcelable.Creator<SCEnterpriseBean>() {
        @Override
        public SCEnterpriseBean createFromParcel(Parcel source) {
            return new SCEnterpriseBean(source);
        }

        @Override
        public SCEnterpriseBean[] newArray(int size) {
            return new SCEnterpriseBean[size];
        }
    };
}
