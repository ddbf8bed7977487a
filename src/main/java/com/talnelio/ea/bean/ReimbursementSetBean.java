/*
 * Holds a list of inner Reimbursement entries, each carrying only a first-category name; the outer
 * class does not extend BaseBean, though each entry does.
 */
package com.talnelio.ea.bean;

import com.talnelio.base.volley.BaseBean;

import java.util.ArrayList;

public class ReimbursementSetBean {
    ArrayList<Reimbursement> Result;

    public ArrayList<Reimbursement> getResult() {
        return Result;
    }

    public void setResult(ArrayList<Reimbursement> result) {
        Result = result;
    }

    /**
     * This inner class is non-static, so an instance can only be made through an enclosing
     * ReimbursementSetBean.
     */
    public class Reimbursement extends BaseBean {
        String FirstCategoryName;

        public String getFirstCategoryName() {
            return FirstCategoryName;
        }

        public void setFirstCategoryName(String firstCategoryName) {
            FirstCategoryName = firstCategoryName;
        }
    }
}
