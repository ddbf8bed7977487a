/*
 * Carries AuthorizationCode, Password and RndCode strings for this wallet request on top of
 * SCBaseRequest.
 */
package com.talnelio.base.data.request;

public class WalletSetXTTPayPwdRequest extends SCBaseRequest {

    String AuthorizationCode;
    /**
     * All three strings are stored exactly as given, with no length, format or null check. Any
     * validation of them happens outside this class.
     */
    String Password;
    String RndCode;//短信验证码

    public String getAuthorizationCode() {
        return AuthorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        AuthorizationCode = authorizationCode;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getRndCode() {
        return RndCode;
    }

    public void setRndCode(String rndCode) {
        RndCode = rndCode;
    }
}
