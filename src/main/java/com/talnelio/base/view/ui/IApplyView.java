/*
 * Extends IBaseView with setters for head image, nickname, user name and member id, a content
 * getter and setter, and a GoBack call.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.view.IBaseView;

public interface IApplyView extends IBaseView {

    void GoBack();

    void SetHeadImage(String headImage);
    void SetNickName(String nickName);
    void SetUserName(String userName);

    String GetContent();
    void SetContent(String user);

    void SetMemberId(String memberId);
}
