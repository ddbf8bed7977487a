/*
 * Extends SCBaseResponse with a single LogisticsOrderBean, read and written through a plain getter
 * and setter. The field stays null until it is set.
 */
package com.talnelio.base.xttlc.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.xttlc.bean.LogisticsOrderBean;

/**
 * 订单详情获取
 */

public class XTTLCOrderResponse extends SCBaseResponse {
    LogisticsOrderBean LogisticsOrder;

    public LogisticsOrderBean getLogisticsOrder() {
        return LogisticsOrder;
    }

    public void setLogisticsOrder(LogisticsOrderBean logisticsOrder) {
        LogisticsOrder = logisticsOrder;
    }
}
