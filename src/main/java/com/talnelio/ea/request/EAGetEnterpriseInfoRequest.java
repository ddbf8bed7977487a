/*
 * Request body that adds an enterprise id to SCBaseRequest; the other enterprise request classes
 * here extend it to inherit that id.
 */
package com.talnelio.ea.request;

import com.talnelio.base.data.request.SCBaseRequest;

public class EAGetEnterpriseInfoRequest extends SCBaseRequest
{
    public String getEnterpriseId() {
        return EnterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        EnterpriseId = enterpriseId;
    }

    public String EnterpriseId;
}
