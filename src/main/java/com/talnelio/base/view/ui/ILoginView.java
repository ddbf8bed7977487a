/*
 * Extends IBaseView with account and password pairs, a navigation call and a save call that takes
 * three db entities.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.db.entity.Identity;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.db.entity.User;
import com.talnelio.base.view.IBaseView;

public interface ILoginView extends IBaseView {

    String GetAccount();
    void SetAccount(String account);

    String GetPassword();
    void SetPassword(String password);

    void GotoGuideActivity();

    /**
     * save receives a User, an Identity and an ImgData from the db entity package together in one
     * call.
     */
    void save(User user, Identity identity, ImgData imageData);

}
