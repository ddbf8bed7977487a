/*
 * Carries a RndCode string beside the status fields inherited from SCBaseResponse; it is null
 * until set.
 */
package com.talnelio.base.data.response;

/**
 * SCUser: 重置短信验证码返回包
 */
public class SCResetCodeResponse extends SCBaseResponse{

    private String RndCode;

    public String getRndCode() {
        return RndCode;
    }

    public void setRndCode(String rndCode) {
        RndCode = rndCode;
    }
}
