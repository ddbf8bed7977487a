/*
 * Same public-field shape as GetReimbursementSmsCodeRequest, with bizOrderId and SMSCode in place
 * of the reimbursement id and clear flag.
 */
package com.talnelio.ea.request;

import java.math.BigDecimal;

public class ReimbursementBySMSRequest extends EAGetEnterpriseInfoRequest {
    public String bizOrderId;
    public String FromId;
    public String ToId;
    public String ToName;
    public String SMSCode;
    public BigDecimal Amount;
}
