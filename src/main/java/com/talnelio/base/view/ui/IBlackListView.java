/*
 * Extends IBaseView with keyword, list update and paging members typed on SCBlacklistBean;
 * AddFriend here takes no argument, unlike IAddFriendView, where it takes a bean.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCBlacklistBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

public interface IBlackListView extends IBaseView {

    String GetKeyword();
    void SetKeyword(String keyword);

    void SetList(ArrayList<SCBlacklistBean> blackList);
    void UpdateList();

    void AddFriend();

    void RefreshComplate();
    void LoadMoreError(String msg);
    void LoadMoreComplete(boolean more);
    void AutoRefresh();
}
