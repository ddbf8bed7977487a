/*
 * Registration request holding where the registration came from, a password, a cellphone number, a
 * random code, an authorization code and a numeric source type. Every accessor is a plain get or
 * set, so no field is validated, trimmed or hashed here.
 */
package com.talnelio.base.data.request;

public class SCRegisterRequest   extends SCBaseRequest {

    private String RegisterFrom;
    private String Password;
    private String Cellphone;
    private String RndCode;
    private String AuthorizationCode;
    /**
     * Primitive int, so it reads 0 until setRegisterFromType is called.
     */
    private int RegisterFromType;

    public String getRegisterFrom() {
        return RegisterFrom;
    }

    public void setRegisterFrom(String registerFrom) {
        RegisterFrom = registerFrom;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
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
