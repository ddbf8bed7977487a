/*
 * Wraps one BankBean reference with a getter and a setter; it stays null until setBankBean is
 * called.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.BankBean;

public class BindBankCard {
    BankBean bankBean;

    public BankBean getBankBean() {
        return bankBean;
    }

    public void setBankBean(BankBean bankBean) {
        this.bankBean = bankBean;
    }
}
