/*
 * Adds two string fields beside the inherited status; they sit at the top level, not under a data
 * field.
 */
package com.dortelin.huadu.bean.response;

/**
 * 提交物业费订单的返回：订单号和物业公司的数据库名（获取支付参数时用）
 */
public class Response_CommitPropertyCosts extends Response_Base_NoData {
    private String orderId;
    private String dbName;

    public String getOrderId() {
        return orderId;
    }

    public String getDbName() {
        return dbName;
    }
}
