/*
 * Request carrying only a cellphone number string, stored as given without any format check.
 */
package com.talnelio.base.data.request;

public class GetSetEnterpriseSMSRequest extends  SCBaseRequest {
    String Cellphone;

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }
}
