/*
 * A reply whose Result is an ArrayList of SCGroupBean; getResult hands back the stored list
 * itself.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCGroupBean;
import java.util.ArrayList;

public class SCMyEnterprisesResponse extends SCBaseResponse {
    private ArrayList<SCGroupBean> Result;

    public ArrayList<SCGroupBean> getResult() {
        return Result;
    }
}
