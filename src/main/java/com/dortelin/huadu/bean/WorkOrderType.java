/*
 * Holds a category id and its name text, both read-only.
 */
package com.dortelin.huadu.bean;

/**
 * 报修/投诉类别
 */
public class WorkOrderType {
    private String id;
    private String classfy;

    public String getId() {
        return id;
    }

    public String getClassfy() {
        return classfy;
    }
}
