/*
 * Holds a single SCMessage, the database entity type, as its result.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.db.entity.SCMessage;

public class SCSendMsgResponse extends SCBaseResponse {
    private SCMessage Result;

    public SCMessage getResult() {
        return Result;
    }

    public void setResult(SCMessage result) {
        Result = result;
    }
}
