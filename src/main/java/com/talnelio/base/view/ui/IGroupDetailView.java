/*
 * Extends IBaseView with a QR code visibility switch, int-typed edit and show navigation, GoBack
 * and a four-string GoQRCode.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.view.IBaseView;

public interface IGroupDetailView extends IBaseView {

    void ShowQRCode(boolean visibility);

    void GotoEditGroup(int type);
    void GotoShowGroup(int type);
    void GoBack();

    void GoQRCode(String objectId,String userId,String nickName,String headImage);
}
