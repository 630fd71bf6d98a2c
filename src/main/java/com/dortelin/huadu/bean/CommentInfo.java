/*
 * Read-only product review with nickname, avatar path, text, creation time and shop reply, all
 * strings, shown by the review adapter.
 */
package com.dortelin.huadu.bean;

/**
 * 商品评价
 */
public class CommentInfo {
    private String nickname;
    /**
     * Relative path; the review adapter skips loading when it is empty.
     */
    private String avatar;
    private String content;
    private String createTime;
    /**
     * An empty or missing reply makes the review adapter hide the whole reply area.
     */
    private String reply;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReply() {
        return reply;
    }
}
