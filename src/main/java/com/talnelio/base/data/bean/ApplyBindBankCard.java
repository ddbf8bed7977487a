/*
 * Extends BindBankCard with one BankBean payload, which getData returns and setData replaces.
 */
package com.talnelio.base.data.bean;

import com.talnelio.base.data.event.BindBankCard;

public class ApplyBindBankCard extends BindBankCard {

    BankBean Data;

    public BankBean getData() {
        return Data;
    }

    public void setData(BankBean data) {
        Data = data;
    }
}
