/*
 * Extends IBaseView with an SCContactBean list, position-based Select and GoContact, UpdateSelect,
 * a keyword pair, paging callbacks, GoBack, and SelectFriend by userId.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

public interface IMyContactView extends IBaseView {
    void GoBack();

    void SetList(ArrayList<SCContactBean> contactList);
    void UpdateList();

    /**
     * Select and GoContact take an int position, while SelectFriend below identifies its target by
     * a userId string.
     */
    void Select(int position);
    void UpdateSelect();
    void GoContact(int position);

    String GetKeyword();
    void SetKeyword(String keyword);

    void SelectFriend(String userId);

    void RefreshComplate();
    void LoadMoreError(String msg);
    void LoadMoreComplete(boolean more);
    void AutoRefresh();
}
