/*
 * Read-only message-board page entry. type decides whether it is a community entry or a category
 * entry; commId and categroyId identify them, and certify carries the user's verification flag for
 * that community.
 */
package com.dortelin.huadu.bean;

/**
 * 留言板页面条目：type 为 0 是小区，其他为类别（categroyId、commId 为版块及其所属小区）；certify：用户在该小区的房屋已认证
 */
public class BBSPageInfoTrue {
    private String name;
    /**
     * Compared as an int: 0 means a community entry, and any other value means a category.
     */
    private int type;
    private String commId;
    private String categroyId;
    private boolean certify;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getCommId() {
        return commId;
    }

    public String getCategroyId() {
        return categroyId;
    }

    public boolean isCertify() {
        return certify;
    }
}
