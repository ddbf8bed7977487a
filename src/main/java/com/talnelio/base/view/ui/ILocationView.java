/*
 * Extends IBaseView with name, address and telephone pairs, three MoveCamera overloads of the same
 * shape as IGpsShowView, a three-string GotoTalk, and GotoApply, which takes a whole SCUserBean.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCUserBean;
import com.talnelio.base.view.IBaseView;

public interface ILocationView extends IBaseView {

    String GetName();
    void SetName(String name);

    String GetAddress();
    void SetAddress(String address);

    String GetTel();
    void SetTel(String tel);

    void MoveCamera(double lat, double lng);
    void MoveCamera(double lat, double lng, int zoom);
    void MoveCamera(int zoom);

    void GotoTalk(String userId,String nickName, String headImage);

    void GotoApply(SCUserBean bean);
}
