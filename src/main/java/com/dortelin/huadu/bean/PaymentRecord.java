/*
 * Read-only property-fee payment record. It holds descriptive strings for company, order number,
 * house, time, owner and area, and an int payType for the payment channel. The amounts (cost,
 * overdue fine, prepaid, receivable, actual payment) are doubles.
 */
package com.dortelin.huadu.bean;

/**
 * 缴费记录；payType 1 支付宝，2 微信
 */
public class PaymentRecord {
    private String id;
    private String companyName;
    private String orderNum;
    private String houseNumber;
    private String recordTime;
    /**
     * Per the class note, 1 means Alipay and 2 means WeChat; other values have no meaning assigned
     * here.
     */
    private int payType;
    private String ownerName;
    /**
     * Building area is kept as a string, unlike the money fields, so it must be parsed before any
     * arithmetic.
     */
    private String buildingArea;
    /**
     * Amounts are doubles, so sums of them can carry binary rounding error and need rounding
     * before display.
     */
    private double costAmount;
    private double overdueFine;
    private double paid_prePay;
    private double receivables;
    private double actualPayment;

    public String getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public int getPayType() {
        return payType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getBuildingArea() {
        return buildingArea;
    }

    public double getCostAmount() {
        return costAmount;
    }

    public double getOverdueFine() {
        return overdueFine;
    }

    public double getPaid_prePay() {
        return paid_prePay;
    }

    public double getReceivables() {
        return receivables;
    }

    public double getActualPayment() {
        return actualPayment;
    }
}
