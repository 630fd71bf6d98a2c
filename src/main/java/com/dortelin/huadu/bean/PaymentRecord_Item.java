/*
 * Holds one fee line of a payment record as read-only strings: the reading range, usage, unit
 * price, charge type and amounts. No setter or constructor assigns the fields, so in plain Java
 * they stay null unless filled by reflection.
 */
package com.dortelin.huadu.bean;

/**
 * 缴费明细
 */
public class PaymentRecord_Item {
    private String feeDateShow;
    private String feeItemName;
    /**
     * Start and end readings are strings, so any check on usage must parse both first.
     */
    private String startValue;
    private String endValue;
    private String feeUsage;
    private String unitPrice;
    private String feeChargeType;
    private String sharedFeeMoney;
    private String singleAmount;

    public String getFeeDateShow() {
        return feeDateShow;
    }

    public String getFeeItemName() {
        return feeItemName;
    }

    public String getStartValue() {
        return startValue;
    }

    public String getEndValue() {
        return endValue;
    }

    public String getFeeUsage() {
        return feeUsage;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getFeeChargeType() {
        return feeChargeType;
    }

    public String getSharedFeeMoney() {
        return sharedFeeMoney;
    }

    public String getSingleAmount() {
        return singleAmount;
    }
}
