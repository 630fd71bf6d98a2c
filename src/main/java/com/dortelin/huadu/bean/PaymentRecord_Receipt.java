/*
 * Carries one receipt line of a payment: item name, billing period, creation and modification
 * times, and paid and over amounts, all as strings with getters only.
 */
package com.dortelin.huadu.bean;

/**
 * 缴费收据条目
 */
public class PaymentRecord_Receipt {
    private String feeitemname;
    private String starttime;
    private String endtime;
    private String created;
    private String lastmodified;
    /**
     * Amounts are strings, so summing receipts means parsing each one first.
     */
    private String paidmoney;
    private String overmoney;

    public String getFeeitemname() {
        return feeitemname;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getCreated() {
        return created;
    }

    public String getLastmodified() {
        return lastmodified;
    }

    public String getPaidmoney() {
        return paidmoney;
    }

    public String getOvermoney() {
        return overmoney;
    }
}
