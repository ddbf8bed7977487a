/*
 * Extends IBaseView with two navigation calls, one taking a userId string.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.view.IBaseView;

public interface IHomeView extends IBaseView {

    void GotoTalk(String userId);
    void GotoWallet();
}
