/*
 * Service message under a category: title, introduction and created time, all strings.
 */
package com.dortelin.huadu.bean;

/**
 * 分类下的服务消息
 */
public class Classify {
    private String title;
    private String introduce;
    private String created;

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getCreated() {
        return created;
    }
}
