/*
 * Reply carrying one OrderInfo as data, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.OrderInfo;

public class Response_AffrimOrders extends Response_Base_NoData {
    private OrderInfo data;

    public OrderInfo getData() {
        return data;
    }
}
