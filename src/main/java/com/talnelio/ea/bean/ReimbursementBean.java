/*
 * Wraps a list of reimbursement summaries in a BaseBean subclass. Each list element is an inner
 * Reimbursement, itself a BaseBean, holding ids, flags, amounts and a list of ItemsBean category
 * lines with their amounts. Because Reimbursement and ItemsBean are inner classes without static,
 * creating one needs an instance of the enclosing class, as in outer.new Reimbursement().
 */
package com.talnelio.ea.bean;

import com.talnelio.base.volley.BaseBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ReimbursementBean extends BaseBean {
    /**
     * The getter and setter share this list reference directly; it stays null until setResult is
     * called.
     */
    ArrayList<Reimbursement> Result;

    public ArrayList<Reimbursement> getResult() {
        return Result;
    }

    public void setResult(ArrayList<Reimbursement> result) {
        Result = result;
    }

    /**
     * A non-static inner class, so each instance keeps a hidden reference to the ReimbursementBean
     * that created it.
     */
    public class Reimbursement extends BaseBean {
        public Integer SearchType;
        String ReimbursementSetId;
        public List<ItemsBean> Items;
        String ReimbursementOn;
        public String Number;
        /**
         * Wrapper Booleans start null, so unboxing getAgree or getPermission before they are set
         * throws NullPointerException; IsClear has no accessor.
         */
        public Boolean IsPermission, IsAgree, IsClear;
        public BigDecimal TotalAmount, ClearAmount;
        /**
         * Unlike the Boolean flags above, this primitive flag can never be null; it starts false.
         */
        boolean isCheck = false;
        public String ApplyUser, AccountId, PayNumbers, StatusTxt, CreatedBy;

        public String getCreatedOn() {
            return CreatedOn;
        }

        public void setCreatedOn(String createdOn) {
            CreatedOn = createdOn;
        }

        /**
         * Declared after its accessors, which Java allows; it is public, so it can also be set
         * without setCreatedOn.
         */
        public String CreatedOn;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public Boolean getAgree() {
            return IsAgree;
        }

        public void setAgree(Boolean agree) {
            IsAgree = agree;
        }

        public Boolean getPermission() {
            return IsPermission;
        }

        public void setPermission(Boolean permission) {
            IsPermission = permission;
        }

        public String getReimbursementSetId() {
            return ReimbursementSetId;
        }

        public void setReimbursementSetId(String reimbursementSetId) {
            ReimbursementSetId = reimbursementSetId;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            Number = number;
        }

        public List<ItemsBean> getItems() {
            return Items;
        }

        public void setItems(List<ItemsBean> items) {
            Items = items;
        }

        public String getReimbursementOn() {
            return ReimbursementOn;
        }

        public void setReimbursementOn(String reimbursementOn) {
            ReimbursementOn = reimbursementOn;
        }

        public String getApplyUser() {
            return ApplyUser;
        }

        public void setApplyUser(String applyUser) {
            ApplyUser = applyUser;
        }

        public BigDecimal getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            TotalAmount = totalAmount;
        }

        /**
         * Package access means code outside com.talnelio.ea.bean cannot name this type, even
         * though the public Items field is a List of it.
         */
        class ItemsBean {
            String FirstCategoryName, SecondCategoryName;
            BigDecimal Amount;

            public String getFirstCategoryName() {
                return FirstCategoryName;
            }

            public void setFirstCategoryName(String firstCategoryName) {
                FirstCategoryName = firstCategoryName;
            }

            public String getSecondCategoryName() {
                return SecondCategoryName;
            }

            public void setSecondCategoryName(String secondCategoryName) {
                SecondCategoryName = secondCategoryName;
            }

            public BigDecimal getAmount() {
                return Amount;
            }

            public void setAmount(BigDecimal amount) {
                Amount = amount;
            }
        }
    }
}
