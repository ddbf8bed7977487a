/*
 * Extends IBaseView with the same name, number and easy name pairs and five boolean pairs as
 * ICreatePublicGroupView, plus SetGroupBean, a member count, a delete visibility switch and
 * navigation calls.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.view.IBaseView;

public interface IEditPublicGroupView extends IBaseView {

    void SetGroupBean(SCGroupBean bean);

    void SetName(String name);
    String GetName();

    void SetHead(String head);

    void SetNumber(String number);
    String GetNumber();

    void SetEasyName(String name);
    String GetEasyName();

    /**
     * All five flags use primitive boolean both ways, so unlike the hide flags in the private
     * group views they cannot receive null.
     */
    void SetAllowMemberInvite(boolean allow);
    boolean GetAllowMemberInvite();
    void SetAllowJoinFree(boolean allow);
    boolean GetAllowJoinFree();
    void SetAllowSay(boolean allow);
    boolean GetAllowSay();
    void SetSilence(boolean allow);
    boolean GetSilence();
    void SetCanNotSearch(boolean allow);
    boolean GetCanNotSearch();
    void SetMemberNum(int memberNum);
    /**
     * ShowDelete takes a primitive boolean visibility flag.
     */
    void ShowDelete(boolean visibility);
    void GotoTalk(String userId, String name, String headImage);
    /**
     * EditSuccess takes nothing here, whereas both private group edit views pass a userId to
     * theirs.
     */
    void EditSuccess();
    /**
     * GoBack takes a groupId here, unlike the no-argument GoBack in the private group views.
     */
    void GoBack(String groupId);
    void GoMemberManager();
    void GoQRCode(String objectId,String userId,String nickName,String headImage);
}
