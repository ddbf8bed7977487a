/*
 * Extends IBaseView with keyword, SCIMUserBean list, paging and refresh members and a list-taking
 * SelectFriend; unlike IAddGroupMemberView, its refresh calls are not numbered.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

public interface IGroupMemberView extends IBaseView {

    String GetKeyword();
    void SetKeyword(String keyword);

    void SetList(ArrayList<SCIMUserBean> userList);
    void UpdateList();

    void RefreshComplate();
    void LoadMoreError(String msg);
    void LoadMoreComplete(boolean more);
    void AutoRefresh();

    void SelectFriend(ArrayList<SCIMUserBean> list);
}
