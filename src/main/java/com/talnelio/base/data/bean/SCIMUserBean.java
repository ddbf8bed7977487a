/*
 * Carries a user's fields across a Parcel (base fields from SCEntityBaseBean first, then its own)
 * and also serves as an item for BaseRecyclerViewAdapterHelper's expandable, multi-type lists.
 * getItemType picks the row type from whether Number is set. getSubItems exposes ChildUser so the
 * adapter can expand an entry into nested SCIMUserBean children, which are parcelled recursively.
 * Equality and hashing depend only on getId().
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class SCIMUserBean extends SCEntityBaseBean implements MultiItemEntity, IExpandable {
    private Integer Number;
    private String NumberString;
    private String Cellphone;
    /**
     * Starts at 0 rather than null, and writeValue/readValue preserve whatever it holds, null
     * included.
     */
    private Integer Type = 0;
    private String UserName;
    private String CompanyName;
    private SCBusinessInfoWrapBean Business;
    private String RongCloudToken;
    private String BelongEnterprise;

    private SCGroupBean Group;
    private SCUserRelationBean Relation;

    private String DisplayName;
    private String DisplayTel;

    /**
     * expanded is parcelled but select is not, so a bean rebuilt from a parcel always starts
     * unselected.
     */
    private boolean expanded = false;
    public boolean select = false;

    /**
     * Starts empty, but setChildUser and the Parcel constructor replace it. createTypedArrayList
     * returns null when a null list was written, so it can end up null.
     */
    private ArrayList<SCIMUserBean> ChildUser = new ArrayList<>();

    private List<ContactRemark> ContactRemarks;

    public List<ContactRemark> getContactRemarks() {
        return ContactRemarks;
    }

    public void setContactRemarks(List<ContactRemark> contactRemarks) {
        ContactRemarks = contactRemarks;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public ArrayList<SCIMUserBean> getChildUser() {
        return ChildUser;
    }

    public void setChildUser(ArrayList<SCIMUserBean> childUser) {
        ChildUser = childUser;
    }

    public String getDisplayTel() {
        return DisplayTel;
    }

    public void setDisplayTel(String displayTel) {
        DisplayTel = displayTel;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public SCUserRelationBean getRelation() {
        return Relation;
    }

    public void setRelation(SCUserRelationBean relation) {
        Relation = relation;
    }

    public Integer getNumber() {
        return Number;
    }

    public void setNumber(Integer number) {
        Number = number;
    }

    public String getNumberString() {
        return NumberString;
    }

    public void setNumberString(String numberString) {
        NumberString = numberString;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public SCBusinessInfoWrapBean getBusiness() {
        return Business;
    }

    public void setBusiness(SCBusinessInfoWrapBean business) {
        Business = business;
    }

    public String getRongCloudToken() {
        return RongCloudToken;
    }

    public void setRongCloudToken(String rongCloudToken) {
        RongCloudToken = rongCloudToken;
    }

    public String getBelongEnterprise() {
        return BelongEnterprise;
    }

    public void setBelongEnterprise(String belongEnterprise) {
        BelongEnterprise = belongEnterprise;
    }


    public SCGroupBean getGroup() {
        return Group;
    }

    public void setGroup(SCGroupBean group) {
        Group = group;
    }

    @Override
    public int getItemType() {
        // A bean with Number 5 gets type 1, and one with no Number gets type 0. The adapter uses
        // this value to choose which registered layout to show.
        return Number == null ? 0 : 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List getSubItems() {
        // Returns the ChildUser field itself, so changes made through this list change this bean's
        // children.
        return ChildUser;
    }

    public SCIMUserBean() {
    }

    /**
     * super(in) consumes the SCEntityBaseBean block first, and the reads below mirror
     * writeToParcel one for one.
     */
    protected SCIMUserBean(Parcel in) {
        super(in);
        Number = (Integer) in.readValue(Integer.class.getClassLoader());
        NumberString = in.readString();
        Cellphone = in.readString();
        Type = (Integer) in.readValue(Integer.class.getClassLoader());
        UserName = in.readString();
        CompanyName = in.readString();
        // readParcelable uses the class name that writeParcelable stored to find that class's
        // CREATOR. A null Business, Group or Relation comes back as null.
        Business = in.readParcelable(SCBusinessInfoWrapBean.class.getClassLoader());
        RongCloudToken = in.readString();
        BelongEnterprise = in.readString();
        Group = in.readParcelable(SCGroupBean.class.getClassLoader());
        Relation = in.readParcelable(SCUserRelationBean.class.getClassLoader());
        DisplayName = in.readString();
        DisplayTel = in.readString();
        expanded = in.readByte() != 0;
        ChildUser = in.createTypedArrayList(SCIMUserBean.CREATOR);
        ContactRemarks = in.createTypedArrayList(ContactRemark.CREATOR);

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(Number);
        dest.writeString(NumberString);
        dest.writeString(Cellphone);
        dest.writeValue(Type);
        dest.writeString(UserName);
        dest.writeString(CompanyName);
        dest.writeParcelable(Business, flags);
        dest.writeString(RongCloudToken);
        dest.writeString(BelongEnterprise);
        dest.writeParcelable(Group, flags);
        dest.writeParcelable(Relation, flags);
        dest.writeString(DisplayName);
        dest.writeString(DisplayTel);
        dest.writeByte(expanded ? (byte) 1 : (byte) 0);
        // writeTypedList writes the size and then each child's own writeToParcel, so the whole
        // subtree is flattened into this parcel.
        dest.writeTypedList(ChildUser);
        dest.writeTypedList(ContactRemarks);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two beans with equal getId() values are equal even if every other field differs, and two
     * beans with null ids are also equal. Comparing getClass means an instance of any subclass
     * never equals one of this class.
     */
    @Override
    public boolean equals(Object obj) {
        boolean flag;
        if (this == obj) {
            flag = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            flag = false;
        } else {
            SCIMUserBean o = (SCIMUserBean) obj;

            if (getId() != null) {
                flag = getId().equals(o.getId());
            } else {
                flag = o.getId() == null;
            }
        }
        return flag;
    }


    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and every bean with a null id hashes to 0.
        return getId() != null ? getId().hashCode() : 0;
    }


    public static final Parcelable.Creator<SCIMUserBean> CREATOR = new Parcelable.Creator<SCIMUserBean>() {
        @Override
        public SCIMUserBean createFromParcel(Parcel source) {
            return new SCIMUserBean(source);
        }

        @Override
        public SCIMUserBean[] newArray(int size) {
            return new SCIMUserBean[size];
        }
    };
}
