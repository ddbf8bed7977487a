/*
 * Pairs a cellphone number with an AuthorizationType code on top of SCBaseRequest.
 */
package com.talnelio.base.data.request;

public class SendVerificationCodeRequest extends SCBaseRequest {
    String Cellphone;
    /**
     * This is a primitive int, so it is 0 unless set. Both fields are package-private, so code in
     * the same package can bypass the setters.
     */
    int AuthorizationType;

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public int getAuthorizationType() {
        return AuthorizationType;
    }

    public void setAuthorizationType(int authorizationType) {
        AuthorizationType = authorizationType;
    }
}
