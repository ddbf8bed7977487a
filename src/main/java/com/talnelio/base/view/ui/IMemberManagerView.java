/*
 * Extends IBaseView with a SetList that takes separate admin and member SCIMUserBean lists, a
 * separate UpdateList, and four navigation calls that each pass one or two SCIMUserBean lists.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

public interface IMemberManagerView extends IBaseView {

    void SetList(ArrayList<SCIMUserBean> adminList,ArrayList<SCIMUserBean> memberList);
    void UpdateList();

    /**
     * GotoAddMember also takes an int type ahead of its list, and GotoAddAdmin is the only
     * navigation call here that takes two lists.
     */
    void GotoAddMember(int type,ArrayList<SCIMUserBean> memberList);
    void GotoAddAdmin(ArrayList<SCIMUserBean> contactList,ArrayList<SCIMUserBean> memberList);

    void GotoDelAdmin(ArrayList<SCIMUserBean> adminList);
    void GotoDelMember(ArrayList<SCIMUserBean> memberList);

}
