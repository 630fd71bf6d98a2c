/*
 * Models one billable property fee: base and total money, how the fee is calculated, its period
 * and duration, shared-fee parts, and overdue and discount details. The server fields are strings
 * with getters only, so they stay null unless filled by reflection. Only selected has a setter.
 */
package com.dortelin.huadu.bean;

/**
 * 物业费用项；selected 是列表中的勾选状态，不来自服务器
 */
public class PropertyCosts {
    private String id;
    private String feeitemname;
    /**
     * totalmoney is a string, so a running total of ticked items has to parse it, and a parse such
     * as Double.parseDouble throws on null or non-numeric text.
     */
    private String totalmoney;
    private String basemoney;
    private String itemtype;
    private String calculatetype;
    private String calusage;
    private String calprice;
    private String starttime;
    private String endtime;
    private String duration;
    private String durationunit;
    private String sharedfeecaltype;
    private String sharedfeeusage;
    private String sharedfeemoney;
    /**
     * hasoverdue and hasdiscount are strings, not booleans, so callers compare text instead of
     * testing a flag.
     */
    private String hasoverdue;
    private String overduestarttime;
    private String overduemoneytype;
    private String countoverduemoney;
    private String hasdiscount;
    private String discountvalue;
    /**
     * Starts false for each new object, and nothing here resets it, so a reused object keeps its
     * tick.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getFeeitemname() {
        return feeitemname;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public String getBasemoney() {
        return basemoney;
    }

    public String getItemtype() {
        return itemtype;
    }

    public String getCalculatetype() {
        return calculatetype;
    }

    public String getCalusage() {
        return calusage;
    }

    public String getCalprice() {
        return calprice;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getDuration() {
        return duration;
    }

    public String getDurationunit() {
        return durationunit;
    }

    public String getSharedfeecaltype() {
        return sharedfeecaltype;
    }

    public String getSharedfeeusage() {
        return sharedfeeusage;
    }

    public String getSharedfeemoney() {
        return sharedfeemoney;
    }

    public String getHasoverdue() {
        return hasoverdue;
    }

    public String getOverduestarttime() {
        return overduestarttime;
    }

    public String getOverduemoneytype() {
        return overduemoneytype;
    }

    public String getCountoverduemoney() {
        return countoverduemoney;
    }

    public String getHasdiscount() {
        return hasdiscount;
    }

    public String getDiscountvalue() {
        return discountvalue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
