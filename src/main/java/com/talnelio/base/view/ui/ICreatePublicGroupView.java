/*
 * Extends IBaseView with Set/Get pairs for name, number and easy name, five boolean pairs, a
 * SetHead without a getter, and two completion or navigation calls.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.view.IBaseView;

public interface ICreatePublicGroupView extends IBaseView {

    void SetName(String name);
    String GetName();

    void SetHead(String head);

    void SetNumber(String number);
    String GetNumber();

    void SetEasyName(String name);
    String GetEasyName();

    /**
     * Each of these five flags is a primitive boolean in both directions, so none of them can be
     * null.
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

    /**
     * CreateSuccess receives an int userId, while ICreatePrivateGroupView's CreateSuccess takes
     * nothing.
     */
    void CreateSuccess(int userId);
    void GoMemberManager();
}
