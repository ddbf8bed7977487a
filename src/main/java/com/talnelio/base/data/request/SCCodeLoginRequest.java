/*
 * Login request holding a login id, a flag that selects SMS-code login, a random code and an
 * authorization code.
 */
package com.talnelio.base.data.request;

public class SCCodeLoginRequest extends SCBaseRequest {

    private String LoginId;
    /**
     * Primitive boolean, so it is false until setSMSCodeLogin(true) is called.
     */
    private boolean IsSMSCodeLogin;
    private String RndCode;
    private String AuthorizationCode;


    public String getLoginId() {
        return LoginId;
    }

    public void setLoginId(String LoginId) {
        this.LoginId = LoginId;
    }

    /**
     * The accessors are named isSMSCodeLogin and setSMSCodeLogin, so bean introspection sees a
     * property called SMSCodeLogin, not IsSMSCodeLogin.
     */
    public boolean isSMSCodeLogin() {
        return IsSMSCodeLogin;
    }

    public void setSMSCodeLogin(boolean SMSCodeLogin) {
        IsSMSCodeLogin = SMSCodeLogin;
    }

    public String getRndCode() {
        return RndCode;
    }

    public void setRndCode(String RndCode) {
        this.RndCode = RndCode;
    }

    public String getAuthorizationCode() {
        return AuthorizationCode;
    }

    public void setAuthorizationCode(String AuthorizationCode) {
        this.AuthorizationCode = AuthorizationCode;
    }
}
