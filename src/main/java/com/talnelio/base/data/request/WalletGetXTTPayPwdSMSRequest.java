/*
 * Holds an authorization code and a cellphone number for this wallet SMS request. Both are
 * package-private strings that stay null until set, and no setter checks its argument.
 */
package com.talnelio.base.data.request;

public class WalletGetXTTPayPwdSMSRequest extends SCBaseRequest {

    String AuthorizationCode;
    String Cellphone;//接收短信的手机号

    public String getAuthorizationCode() {
        return AuthorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        AuthorizationCode = authorizationCode;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }
}
