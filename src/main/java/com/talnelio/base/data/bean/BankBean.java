/*
 * Holds bank-card details as package-private string fields plus a nullable Integer card type. Each
 * field has a plain getter and setter that do no checking or conversion.
 */
package com.talnelio.base.data.bean;

import com.talnelio.base.volley.BaseBean;

public class BankBean extends BaseBean{
    /**
     * Code in the same package can read and write these fields directly, without going through the
     * accessors.
     */
    String AuthorizationCode;

    public String getAuthorizationCode(){return AuthorizationCode;}

    public void setAuthorizationCode(String authorizationCode){this.AuthorizationCode=authorizationCode;}

    String TranceNum;
    public String getTranceNum(){
        return TranceNum;
    }
    public void setTranceNum(String tranceNum){
        this.TranceNum=tranceNum;
    }
    /**
     * The card type is a boxed Integer, so it stays null until set; unboxing it to int while it is
     * null throws NullPointerException.
     */
    Integer CardType;

    public Integer getCardType() {
        return CardType;
    }

    public void setCardType(Integer cardType) {
        CardType = cardType;
    }

    /**
     * All five are kept as strings, so values such as the card number or cellphone keep any
     * leading zeros and are never range-checked.
     */
    String BankNumber;
    String BankName;
    String BankUserName;
    String Cellphone;
    String IdentityNo;

    public String getBankNumber() {
        return BankNumber;
    }

    public void setBankNumber(String bankNumber) {
        BankNumber = bankNumber;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankUserName() {
        return BankUserName;
    }

    public void setBankUserName(String bankUserName) {
        BankUserName = bankUserName;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public String getIdentityNo() {
        return IdentityNo;
    }

    public void setIdentityNo(String identityNo) {
        IdentityNo = identityNo;
    }
}
