/*
 * Gathers the inputs for a password reset: the NewPassord value, the cellphone number, a RndCode,
 * an authorization code and a registration-source type.
 */
package com.talnelio.base.data.request;

/**
 * 重设密码
 */
public class SCResetPasswordRequest extends SCBaseRequest {
    /**
     * The field and its accessors keep the NewPassord spelling. Renaming the field alone would not
     * rename getNewPassord or setNewPassord.
     */
    private String NewPassord;
    private String Cellphone;
    private String RndCode;
    private String AuthorizationCode;
    /**
     * This starts at 3 instead of Java's default 0, so a request whose setRegisterFromType is
     * never called still holds 3.
     */
    private int RegisterFromType =3 ;

    public String getNewPassord() {
        return NewPassord;
    }

    public void setNewPassord(String newPassord) {
        NewPassord = newPassord;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public String getRndCode() {
        return RndCode;
    }

    public void setRndCode(String rndCode) {
        RndCode = rndCode;
    }

    public String getAuthorizationCode() {
        return AuthorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        AuthorizationCode = authorizationCode;
    }

    public int getRegisterFromType() {
        return RegisterFromType;
    }

    public void setRegisterFromType(int registerFromType) {
        RegisterFromType = registerFromType;
    }
}
