/*
 * Extends IBaseView with a keyword pair, an SCIMUserBean list setter, UpdateList and a list-taking
 * SelectDelFriend, the same members IDelGroupMemberView declares.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

public interface IDelAdminMemberView extends IBaseView {

    String GetKeyword();
    void SetKeyword(String keyword);

    void SetList(ArrayList<SCIMUserBean> userList);
    void UpdateList();

    void SelectDelFriend(ArrayList<SCIMUserBean> list);
}
