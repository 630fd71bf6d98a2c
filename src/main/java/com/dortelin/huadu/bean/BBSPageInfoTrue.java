package com.dortelin.huadu.bean;

/**
 * 留言板页面条目：type 为 0 是小区，其他为类别
 */
public class BBSPageInfoTrue {
    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
