/*
 * Holds an admin flag and two lists of SCIMUserBean, List and AdminList, and moves them through a
 * Parcel. Fields are written and read in the order Admin, List, AdminList, and both sides must
 * keep that order.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCIMUserBean;

import java.util.ArrayList;

/*成员管理*/
public class SCMemberManagerModel implements Parcelable {
    /*是否为管理员*/
    private boolean Admin = true;
    /*成员列表*/
    private ArrayList<SCIMUserBean> List = new ArrayList<>();
    /*管理员列表*/
    private ArrayList<SCIMUserBean> AdminList = new ArrayList<>();

    /**
     * Admin is true for a newly built model. A parceled instance takes whatever value was written.
     */
    public boolean isAdmin() {
        return Admin;
    }

    public void setAdmin(boolean Admin) {
        this.Admin = Admin;
    }

    /**
     * Both list getters return the stored instances, not copies.
     */
    public ArrayList<SCIMUserBean> getAdminList() {
        return AdminList;
    }

    public void setAdminList(ArrayList<SCIMUserBean> AdminList) {
        this.AdminList = AdminList;
    }

    public ArrayList<SCIMUserBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCIMUserBean> List) {
        this.List = List;
    }


    public SCMemberManagerModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flag is stored as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.Admin ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.List);
        dest.writeTypedList(this.AdminList);
    }

    /**
     * Any nonzero byte reads back as true, so a written 1 restores Admin to true and a written 0
     * restores it to false.
     */
    protected SCMemberManagerModel(Parcel in) {
        this.Admin = in.readByte() != 0;
        this.List = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.AdminList = in.createTypedArrayList(SCIMUserBean.CREATOR);
    }

    public static final Creator<SCMemberManagerModel> CREATOR = new Creator<SCMemberManagerModel>() {
        @Override
        public SCMemberManagerModel createFromParcel(Parcel source) {
            return new SCMemberManagerModel(source);
        }

        @Override
        public SCMemberManagerModel[] newArray(int size) {
            return new SCMemberManagerModel[size];
        }
    };
}
