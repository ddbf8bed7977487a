/*
 * Extends IBaseView with a keyword getter and setter, an SCIMUserBean list setter with a separate
 * UpdateList, refresh and paging callbacks, and navigation calls keyed by a String objectId.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

public interface IAddFriendView extends IBaseView {

    String GetKeyword();
    void SetKeyword(String keyword);

    void SetList(ArrayList<SCIMUserBean> userList);
    void UpdateList();

    void AddFriend(SCIMUserBean bean);

    void RefreshComplate();
    void LoadMoreError(String msg);
    /**
     * LoadMoreComplete carries a boolean, while LoadMoreError carries a message string instead.
     */
    void LoadMoreComplete(boolean more);
    void AutoRefresh();

    void ShowFriend(String objectId);

    /**
     * The Edit and Show calls come in group, child group and public group variants, and each takes
     * one objectId string.
     */
    void EditGroup(String objectId);
    void EditChildGroup(String objectId);
    void EditPublicGroup(String objectId);
    void ShowGroup(String objectId);
    void ShowChildGroup(String objectId);
    void ShowPublicGroup(String objectId);
    /**
     * TalkFriend is the one member here that takes an int type alongside the user id, nickname and
     * head image strings.
     */
    void TalkFriend(int type,String userId,String nickName,String headImage);
}
