/*
 * Holds its own status fields and a string Result, without inheriting from SCBaseResponse;
 * ListCompareItem starts as an empty list of DYCompareData rather than null.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.qpq.DYCompareData;

import java.util.ArrayList;

public class DYCompareAnalyze {
    //#region Basic Property Member
    public String Message;
    public boolean Succeed;
    public boolean Kicked;
    public String ClientId;
    public String Result;
    public String MemberID;
    public ArrayList<DYCompareData> ListCompareItem=new ArrayList<DYCompareData>();
    //#endregion
}
