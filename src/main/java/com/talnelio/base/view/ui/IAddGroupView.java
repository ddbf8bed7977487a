/*
 * Extends IBaseView with the same keyword, list, paging and refresh members as IAddFriendView, but
 * typed on SCGroupBean instead of SCIMUserBean.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

public interface IAddGroupView extends IBaseView {

    String GetKeyword();
    void SetKeyword(String keyword);

    void SetList(ArrayList<SCGroupBean> groupList);
    void UpdateList();

    void AddGroup(SCGroupBean bean);

    void RefreshComplate();
    void LoadMoreError(String msg);
    void LoadMoreComplete(boolean more);
    void AutoRefresh();
}
