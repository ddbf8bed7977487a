/*
 * Extends IBaseView with keyword, SCContactBean list, paging and refresh members, and adds a
 * separate error(String) beside LoadMoreError.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

public interface IFriendListView extends IBaseView {

    String GetKeyword();
    void SetKeyword(String keyword);

    void SetList(ArrayList<SCContactBean> contactList);
    void UpdateList();

    void AddFriend();

    void RefreshComplate();
    void LoadMoreError(String msg);
    void LoadMoreComplete(boolean more);
    void AutoRefresh();

    /**
     * error is declared in lower case, unlike the other members here, and takes a message string.
     */
    void error(String msg);
}
