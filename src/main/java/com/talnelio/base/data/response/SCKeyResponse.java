/*
 * Carries a single Result string beside the status fields inherited from SCBaseResponse.
 */
package com.talnelio.base.data.response;

public class SCKeyResponse extends SCBaseResponse{
    private String Result;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
