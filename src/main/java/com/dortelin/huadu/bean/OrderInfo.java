/*
 * Read-only order amounts for the cashier screen: order id, goods price, luggage and total, all as
 * strings.
 */
package com.dortelin.huadu.bean;

/**
 * 订单的金额：下单和按订单号查询时返回，收银台用
 */
public class OrderInfo {
    private String orderId;
    private String goodPrice;
    private String luggage;
    /**
     * The total arrives as its own string and is not computed here from the other two amounts.
     */
    private String totalfree;

    public String getOrderId() {
        return orderId;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public String getLuggage() {
        return luggage;
    }

    public String getTotalfree() {
        return totalfree;
    }
}
