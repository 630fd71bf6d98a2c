/*
 * Read-only post detail: poster name and avatar, title, body content and time, all strings.
 */
package com.dortelin.huadu.bean;

/**
 * 帖子详情
 */
public class BBSArticleDetail {
    private String tUser;
    /**
     * Avatar path is a separate string from the poster name, so a post can show the name without
     * an avatar.
     */
    private String tUserAvator;
    private String topicTitle;
    private String content;
    private String tTime;

    public String gettUser() {
        return tUser;
    }

    public String gettUserAvator() {
        return tUserAvator;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getContent() {
        return content;
    }

    public String gettTime() {
        return tTime;
    }
}
