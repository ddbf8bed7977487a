/*
 * Carries a RndCode string beside the status fields inherited from SCBaseResponse; it is null
 * until set.
 */
package com.talnelio.base.data.response;

/**
 * SCUser: 请求短信验证码返回包
 */
public class SCRequestCodeResponse extends SCBaseResponse {

    private String RndCode;

    public String getRndCode() {
        return RndCode;
    }

    public void setRndCode(String rndCode) {
        RndCode = rndCode;
    }
}
