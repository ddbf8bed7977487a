/*
 * Request carrying one string payload, in a lowercase data field, alongside the inherited
 * enterprise id.
 */
package com.talnelio.ea.request;

public class EAUploadJsonFilesRequsest extends EAGetEnterpriseInfoRequest
{
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    String data;
}
