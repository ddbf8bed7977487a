/*
 * Carries a WalletBean Result and an int ErrCode beside the status fields inherited from
 * SCBaseResponse.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.WalletBean;

public class MyWalletResponse extends SCBaseResponse{
    /**
     * A primitive int, so it reads 0 when it is never set.
     */
    int ErrCode;
    WalletBean Result;

    public int getErrCode() {
        return ErrCode;
    }

    public void setErrCode(int errCode) {
        ErrCode = errCode;
    }

    public WalletBean getResult() {
        return Result;
    }

    public void setResult(WalletBean result) {
        Result = result;
    }
}
