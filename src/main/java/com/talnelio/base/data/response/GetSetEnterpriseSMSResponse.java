/*
 * Carries a RndCode string beside the status fields inherited from SCBaseResponse.
 */
package com.talnelio.base.data.response;

public class GetSetEnterpriseSMSResponse extends SCBaseResponse {
    String RndCode;

    public String getRndCode() {
        return RndCode;
    }

    public void setRndCode(String rndCode) {
        RndCode = rndCode;
    }
}
