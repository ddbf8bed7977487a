/*
 * Login callback. BaseLogin treats code 0 as success and -1 as cancel.
 */
package com.dalbeto.baseshare.callback;

import com.dalbeto.baseshare.bean.BaseLoginData;

public interface BaseLoginAuthListener {
    //授权登录回调
    void FinishAuth(int nCode,String strMessage,BaseLoginData bldLoginData);
}
