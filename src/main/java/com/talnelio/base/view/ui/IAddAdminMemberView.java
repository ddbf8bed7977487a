/*
 * Extends IBaseView with a search keyword pair, two list setters for SCIMUserBean entries, a
 * separate UpdateList call and a list-taking SelectAdmin.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

public interface IAddAdminMemberView extends IBaseView {

    String GetKeyword();
    void SetKeyword(String keyword);

    void SetSelectList(ArrayList<SCIMUserBean> beans);
    void SetList(ArrayList<SCIMUserBean> userList);
    void UpdateList();

    void SelectAdmin(ArrayList<SCIMUserBean> list);
}
