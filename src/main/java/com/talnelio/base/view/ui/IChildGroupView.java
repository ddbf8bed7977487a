/*
 * Extends IBaseView with a SetList that takes two SCGroupBean lists at once, a separate
 * UpdateList, an add call for one bean and a three-string Talk call.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

public interface IChildGroupView extends IBaseView {

    void SetList(ArrayList<SCGroupBean> groupList,ArrayList<SCGroupBean> childList);
    void UpdateList();

    void AddChildGroup(SCGroupBean bean);
    void Talk(String userId, String name, String headImage);
}
