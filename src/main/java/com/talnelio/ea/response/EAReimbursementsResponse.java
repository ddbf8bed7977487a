/*
 * Response for a reimbursement list with three independent slots: a list of
 * ReimbursementBean.Reimbursement items, a ReimbursementStatBean and a ReimbursementBean Result.
 * No accessor derives one slot from another, so each stays null until it is set on its own.
 */
package com.talnelio.ea.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.ea.bean.ReimbursementBean;
import com.talnelio.ea.bean.ReimbursementStatBean;

import java.util.ArrayList;

public class EAReimbursementsResponse extends SCBaseResponse
{
    public ArrayList<ReimbursementBean.Reimbursement> getReimbursements() {
        return Reimbursements;
    }

    public void setReimbursements(ArrayList<ReimbursementBean.Reimbursement> reimbursements) {
        Reimbursements = reimbursements;
    }

    /**
     * Declared as ArrayList rather than List, so the setter accepts only that concrete type.
     */
    ArrayList<ReimbursementBean.Reimbursement> Reimbursements;

    public ReimbursementStatBean getReimbursementStat() {
        return ReimbursementStat;
    }

    public void setReimbursementStat(ReimbursementStatBean reimbursementStat) {
        ReimbursementStat = reimbursementStat;
    }

    ReimbursementStatBean ReimbursementStat;

    public ReimbursementBean getResult() {
        return Result;
    }

    public void setResult(ReimbursementBean result) {
        Result = result;
    }


    ReimbursementBean Result;
}
