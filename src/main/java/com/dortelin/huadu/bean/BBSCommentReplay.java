/*
 * Read-only quoted comment with poster, avatar and text strings, filled from a BBSComment's JSON
 * text.
 */
package com.dortelin.huadu.bean;

/**
 * 评论中引用的被回复评论（由 BBSComment 的 JSON 解析）
 */
public class BBSCommentReplay {
    private String tUser;
    private String tUserAvator;
    private String content;

    public String gettUser() {
        return tUser;
    }

    public String gettUserAvator() {
        return tUserAvator;
    }

    public String getContent() {
        return content;
    }
}
