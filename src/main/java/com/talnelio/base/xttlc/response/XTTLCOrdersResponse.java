/*
 * Extends SCBaseResponse with a list of LogisticsOrderBean orders and one OrderStatBean. The two
 * fields are set separately, so nothing here ties the statistics to the contents of the list.
 */
package com.talnelio.base.xttlc.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.xttlc.bean.LogisticsOrderBean;
import com.talnelio.base.xttlc.bean.OrderStatBean;

import java.util.ArrayList;

/**
 * 用户订单
 */

public class XTTLCOrdersResponse extends SCBaseResponse {
    /**
     * The setter stores the given list itself, not a copy.
     */
    ArrayList<LogisticsOrderBean> ListOrder;
    OrderStatBean OrderStat;

    public ArrayList<LogisticsOrderBean> getListOrder() {
        return ListOrder;
    }

    public void setListOrder(ArrayList<LogisticsOrderBean> listOrder) {
        ListOrder = listOrder;
    }

    public OrderStatBean getOrderStat() {
        return OrderStat;
    }

    public void setOrderStat(OrderStatBean orderStat) {
        OrderStat = orderStat;
    }
}
