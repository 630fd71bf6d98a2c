/*
 * Carries a tab index fixed at construction; nothing here checks its range.
 */
package com.dortelin.huadu.bean.event;

/**
 * 切换到主页的某个 tab
 */
public class TabChange {
    private int index;

    public TabChange(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
