/*
 * Search request that carries its own enterprise id on top of what SCSearchParamRequest supplies,
 * instead of inheriting it from EAGetEnterpriseInfoRequest.
 */
package com.talnelio.ea.request;

import com.talnelio.base.data.request.SCSearchParamRequest;

public class EAReimbursementModelsRequest extends SCSearchParamRequest
{
    public String getEnterpriseId() {
        return EnterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        EnterpriseId = enterpriseId;
    }

    String EnterpriseId;
}
