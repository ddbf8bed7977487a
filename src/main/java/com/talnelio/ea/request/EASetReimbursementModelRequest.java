/*
 * Request carrying one ReimbursementModelBean as Data alongside the inherited enterprise id; Data
 * stays null until setData is called.
 */
package com.talnelio.ea.request;

import com.talnelio.ea.bean.ReimbursementModelBean;

public class EASetReimbursementModelRequest extends EAGetEnterpriseInfoRequest
{
    public ReimbursementModelBean getData() {
        return Data;
    }

    public void setData(ReimbursementModelBean data) {
        Data = data;
    }

    ReimbursementModelBean Data;


}
