package com.talnelio.base.data.request;

/**
 * Password login: LoginId is the phone or account name.
 */
public class SCLoginRequest extends SCBaseRequest {
    /**
     * Both fields are null until set. There are no getters.
     */
    private String LoginId;
    private String Password;

    public void setLoginId(String loginId) {
        LoginId = loginId;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
