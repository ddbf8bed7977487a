/*
 * Extends IBaseView with Set/Get pairs for account, code, password and confirmation password, plus
 * GotoBack and ResetSuccess.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.view.IBaseView;

public interface IForgotView extends IBaseView {

    String GetAccount();
    void SetAccount(String account);

    void SetCode(String code);
    String GetCode();

    String GetPassword();
    void SetPassword(String password);

    /**
     * The password and its confirmation come from separate getters, so any comparison between them
     * is made by the caller, since this contract declares no logic.
     */
    String GetConfirmPassword();
    void SetConfirmPassword(String password);

    void GotoBack();
    void ResetSuccess();
}
