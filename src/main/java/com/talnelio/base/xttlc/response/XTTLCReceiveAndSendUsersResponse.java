/*
 * Extends SCBaseResponse with two lists of ReceiveAndSendUserBean, Result and ReceiveAndSendUsers,
 * and each list has its own getter and setter.
 */
package com.talnelio.base.xttlc.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.xttlc.bean.ReceiveAndSendUserBean;

import java.util.ArrayList;

public class XTTLCReceiveAndSendUsersResponse extends SCBaseResponse {
    /**
     * The two lists are independent fields. Setting one leaves the other unchanged, so a reader
     * has to check whichever one was actually filled.
     */
    ArrayList<ReceiveAndSendUserBean> Result;
    ArrayList<ReceiveAndSendUserBean> ReceiveAndSendUsers;

    public ArrayList<ReceiveAndSendUserBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<ReceiveAndSendUserBean> result) {
        Result = result;
    }

    public ArrayList<ReceiveAndSendUserBean> getReceiveAndSendUsers() {
        return ReceiveAndSendUsers;
    }

    public void setReceiveAndSendUsers(ArrayList<ReceiveAndSendUserBean> receiveAndSendUsers) {
        ReceiveAndSendUsers = receiveAndSendUsers;
    }
}
