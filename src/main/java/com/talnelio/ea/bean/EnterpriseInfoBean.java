/*
 * Holds data for one group as a BaseBean subclass: a member list of SCIMUserBean entries, an owner
 * id, a number string, a group name and a list of admin user ids, each reached through its own
 * getter and setter pair.
 */
package com.talnelio.ea.bean;

import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.volley.BaseBean;

import java.util.ArrayList;

public class EnterpriseInfoBean extends BaseBean {
    /**
     * The getter and setter pass this list reference straight through, so changes a caller makes
     * to the returned list are seen by this object.
     */
    private ArrayList<SCIMUserBean> Members;
    private String OwnerId;
    String NumberString;
    String GroupName;
    ArrayList<String> AdminUserIds;

    public ArrayList<SCIMUserBean> getMembers() {
        return Members;
    }

    public void setMembers(ArrayList<SCIMUserBean> members) {
        Members = members;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(String ownerId) {
        OwnerId = ownerId;
    }

    public String getNumberString() {
        return NumberString;
    }

    public void setNumberString(String numberString) {
        NumberString = numberString;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public ArrayList<String> getAdminUserIds() {
        return AdminUserIds;
    }

    public void setAdminUserIds(ArrayList<String> adminUserIds) {
        AdminUserIds = adminUserIds;
    }
}
