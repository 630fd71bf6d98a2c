/*
 * Read-only entry in the message-board list with poster, title, time, file path and topic id as
 * strings, plus bbs_replay as the only int field.
 */
package com.dortelin.huadu.bean;

/**
 * 留言板帖子列表条目
 */
public class BBSArticle {
    private String tUser;
    private String topicTitle;
    private String tTime;
    private int bbs_replay;
    private String filePath;
    /**
     * topicId is the only id field here, so it is the value a detail request would need.
     */
    private String topicId;

    public String gettUser() {
        return tUser;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String gettTime() {
        return tTime;
    }

    public int getBbs_replay() {
        return bbs_replay;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTopicId() {
        return topicId;
    }
}
