package com.dortelin.huadu.bean;

/**
 * 留言板类别
 */
public class BBSCategory {
    private String name;

    public String getName() {
        return name;
    }
}
