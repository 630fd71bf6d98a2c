/*
 * Message-board category: display name and categroyId, both strings.
 */
package com.dortelin.huadu.bean;

/**
 * 留言板类别
 */
public class BBSCategory {
    private String name;
    private String categroyId;

    public String getName() {
        return name;
    }

    public String getCategroyId() {
        return categroyId;
    }
}
