/*
 * Carries a choose flag and an amount string, both fixed at construction.
 */
package com.dortelin.huadu.bean.event;

/**
 * 勾选/取消勾选一项物业费：flag 为 0 是选中，1 是取消；totalmoney 为该项金额
 */
public class AfterChooseCostItem {
    private int flag;
    /**
     * The amount stays a string, so a receiver adding or subtracting it must parse it.
     */
    private String totalmoney;

    public AfterChooseCostItem(int flag, String totalmoney) {
        this.flag = flag;
        this.totalmoney = totalmoney;
    }

    public int getFlag() {
        return flag;
    }

    public String getTotalmoney() {
        return totalmoney;
    }
}
