/*
 * Holds its transfer details in public fields with no accessors, with the amount as a BigDecimal,
 * on top of the inherited enterprise id.
 */
package com.talnelio.ea.request;

import java.math.BigDecimal;

public class GetReimbursementSmsCodeRequest extends EAGetEnterpriseInfoRequest {
    public String ReimbursementId;
    public String FromId;
    public String ToId;
    public String ToName;
    public Boolean IsClear;
    public BigDecimal Amount;
}
