/*
 * Read-only comment on a post with id, poster, avatar, text, time and an int positionNum.
 */
package com.dortelin.huadu.bean;

/**
 * 帖子的评论；replayConcent 是被回复评论的 JSON
 */
public class BBSComment {
    private String replayId;
    private String tUser;
    private String tUserAvator;
    private String content;
    private String tTime;
    /**
     * positionNum is the only int field in this class.
     */
    private int positionNum;
    /**
     * Stored as raw JSON text, so callers must parse it into BBSCommentReplay themselves before
     * reading its fields.
     */
    private String replayConcent;

    public String getReplayId() {
        return replayId;
    }

    public String gettUser() {
        return tUser;
    }

    public String gettUserAvator() {
        return tUserAvator;
    }

    public String getContent() {
        return content;
    }

    public String gettTime() {
        return tTime;
    }

    public int getPositionNum() {
        return positionNum;
    }

    public String getReplayConcent() {
        return replayConcent;
    }
}
