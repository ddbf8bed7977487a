/*
 * Request carrying a list of reimbursement ids and a payment password alongside the inherited
 * enterprise id. The list is stored by reference, so later changes by the caller show through.
 */
package com.talnelio.ea.request;

import java.util.List;

public class EATransferMembersRequest extends EAGetEnterpriseInfoRequest
{
    public List<String> getReimbursementIds() {
        return ReimbursementIds;
    }

    public void setReimbursementIds(List<String> reimbursementIds) {
        ReimbursementIds = reimbursementIds;
    }

    List<String> ReimbursementIds;
    String PayPwd;
    public String getPayPwd() {
        return PayPwd;
    }

    public void setPayPwd(String payPwd) {
        PayPwd = payPwd;
    }


}
