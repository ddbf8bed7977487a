/*
 * Extends IBaseView; UpdateList, RefreshComplate and AutoRefresh come in variants numbered 1 and
 * 2, while SetList takes one SCIMUserBean list and the paging callbacks are unnumbered.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

public interface IAddGroupMemberView extends IBaseView {

    String GetKeyword();
    void SetKeyword(String keyword);

    /**
     * ShowSearch takes a boolean flag rather than a keyword; the keyword itself goes through the
     * GetKeyword and SetKeyword pair.
     */
    void ShowSearch(boolean search);

    void SetList(ArrayList<SCIMUserBean> userList);
    void UpdateList1();
    void UpdateList2();

    void RefreshComplate1();
    void RefreshComplate2();
    void LoadMoreError(String msg);
    void LoadMoreComplete(boolean more);
    void AutoRefresh1();
    void AutoRefresh2();

    void SelectFriend(ArrayList<SCIMUserBean> list);
}
