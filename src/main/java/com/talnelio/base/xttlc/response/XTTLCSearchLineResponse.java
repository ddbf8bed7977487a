/*
 * Extends SCBaseResponse with a list of ListLineOutLetBean, held in ListLineOutLet. Its getter and
 * setter pass the same ArrayList reference through.
 */
package com.talnelio.base.xttlc.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.xttlc.bean.ListLineOutLetBean;

import java.util.ArrayList;

public class XTTLCSearchLineResponse extends SCBaseResponse {
    ArrayList<ListLineOutLetBean> ListLineOutLet;

    public ArrayList<ListLineOutLetBean> getListLineOutLet() {
        return ListLineOutLet;
    }

    public void setListLineOutLet(ArrayList<ListLineOutLetBean> listLineOutLet) {
        ListLineOutLet = listLineOutLet;
    }
}
