/*
 * Request carrying one UpdateReimbursementSetBean as Data with the inherited enterprise id; Data
 * stays null until setData is called.
 */
package com.talnelio.ea.request;

import com.talnelio.ea.bean.UpdateReimbursementSetBean;

public class EAUpdateReimbursementSetRequest extends EAGetEnterpriseInfoRequest
{
    public UpdateReimbursementSetBean getData() {
        return Data;
    }

    public void setData(UpdateReimbursementSetBean data) {
        Data = data;
    }

    UpdateReimbursementSetBean Data;
}
