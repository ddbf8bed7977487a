/*
 * Request pairing a cellphone number with an authorization code, both held as plain strings and
 * stored exactly as set, with no format checks.
 */
package com.talnelio.base.data.request;

public class BindPhoneRequest   extends SCBaseRequest {
    String Cellphone;
    String AuthorizationCode;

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
