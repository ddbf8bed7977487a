/*
 * Request carrying one GetReimbursementBean as Data with the inherited enterprise id, the same
 * bean type EAGetReimbursementResponse returns.
 */
package com.talnelio.ea.request;

import com.talnelio.ea.bean.GetReimbursementBean;

public class EAUpdateReimbursementRequset extends EAGetEnterpriseInfoRequest
{
    public GetReimbursementBean getData() {
        return Data;
    }

    public void setData(GetReimbursementBean data) {
        Data = data;
    }

    GetReimbursementBean Data;
}
