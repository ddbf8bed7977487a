/*
 * Holds a wallet snapshot: a BigDecimal balance in Account, contract, name and phone strings,
 * three Boolean status flags, an extra info string and a list of BankBean entries. Every member
 * has a plain accessor, and the class does no checks or computation, so each value, null included,
 * comes back exactly as stored.
 */
package com.talnelio.base.data.bean;

import com.talnelio.base.volley.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class WalletBean extends BaseBean {
    /**
     * Account: 100.00
     * Name:
     * TrueName:
     * IsCheckPhone: true
     * IsRealName: false
     * Banks: []
     */

    String ContractNo;
    /**
     * BigDecimal keeps the balance exact. A value such as 100.00 keeps its scale of 2 and is never
     * rounded the way a binary double would be.
     */
    BigDecimal Account;
    String Name;
    String TrueName;
    String Cellphone;
    /**
     * These three flags are boxed and may be null. getCheckPhone, getRealName and getSetPwd return
     * them unchecked, so callers must test for null before using one as a condition.
     */
    Boolean IsCheckPhone;
    Boolean IsRealName;
    Boolean IsSetPwd;
    String ExtInfo;
    /**
     * getBanks returns this same list object, so a caller that adds or removes entries changes the
     * bean's own list.
     */
    List<BankBean> Banks;

    public String getExtInfo() {
        return ExtInfo;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    public Boolean getSetPwd() {
        return IsSetPwd;
    }

    public void setSetPwd(Boolean setPwd) {
        IsSetPwd = setPwd;
    }

    public BigDecimal getAccount() {
        return Account;
    }

    public void setAccount(BigDecimal account) {
        Account = account;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public Boolean getCheckPhone() {
        return IsCheckPhone;
    }

    public void setCheckPhone(Boolean checkPhone) {
        IsCheckPhone = checkPhone;
    }

    public Boolean getRealName() {
        return IsRealName;
    }

    public void setRealName(Boolean realName) {
        IsRealName = realName;
    }

    public List<BankBean> getBanks() {
        return Banks;
    }

    public void setBanks(List<BankBean> banks) {
        Banks = banks;
    }
}
