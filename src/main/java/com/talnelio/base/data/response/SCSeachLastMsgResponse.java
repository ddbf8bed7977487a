/*
 * A reply whose Result is an ArrayList of SCMessage, returned by getResult without copying.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.db.entity.SCMessage;
import java.util.ArrayList;

public class SCSeachLastMsgResponse extends SCBaseResponse {
    private ArrayList<SCMessage> Result;

    public ArrayList<SCMessage> getResult() {
        return Result;
    }
}
