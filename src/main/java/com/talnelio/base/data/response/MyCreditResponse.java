/*
 * Carries a MyCredit bean and a list of ListSaleCreditBean beside the status fields inherited from
 * SCBaseResponse.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.ListSaleCreditBean;
import com.talnelio.base.data.bean.MyCredit;

import java.util.List;

public class MyCreditResponse extends SCBaseResponse{
    MyCredit MyCredit;
    List<ListSaleCreditBean> ListSaleCredit;

    /**
     * The field MyCredit has the same simple name as its type, and the accessors name the type by
     * its full package path.
     */
    public com.talnelio.base.data.bean.MyCredit getMyCredit() {
        return MyCredit;
    }

    public void setMyCredit(com.talnelio.base.data.bean.MyCredit myCredit) {
        MyCredit = myCredit;
    }

    public List<ListSaleCreditBean> getListSaleCredit() {
        return ListSaleCredit;
    }

    public void setListSaleCredit(List<ListSaleCreditBean> listSaleCredit) {
        ListSaleCredit = listSaleCredit;
    }
}
