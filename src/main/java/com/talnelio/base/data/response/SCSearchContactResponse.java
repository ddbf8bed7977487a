/*
 * A reply whose Result lists SCContactBean entries, returned directly; the class never assigns
 * Result itself.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCContactBean;
import java.util.ArrayList;

public class SCSearchContactResponse extends SCBaseResponse {
    private ArrayList<SCContactBean> Result;

    public ArrayList<SCContactBean> getResult() {
        return Result;
    }
}
