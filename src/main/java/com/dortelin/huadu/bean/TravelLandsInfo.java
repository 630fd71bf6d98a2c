/*
 * Stay price tier with int day bounds and a float daily price; start 7 and end 15 cover stays of 7
 * to 14 days.
 */
package com.dortelin.huadu.bean;

/**
 * 旅居价格档：住 start（含）到 end（不含）天，每天 price 元
 */
public class TravelLandsInfo {
    private int start;
    private int end;
    private float price;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public float getPrice() {
        return price;
    }
}
