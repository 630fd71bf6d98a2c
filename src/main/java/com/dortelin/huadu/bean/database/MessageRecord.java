/*
 * LitePal row for one message: owner phone number, title, content and time, all strings with
 * setters. Queries can filter on userPhoneNumber to keep each user's messages apart.
 */
package com.dortelin.huadu.bean.database;

import org.litepal.crud.DataSupport;

/**
 * 收到的消息，按 userPhoneNumber 归属用户
 */
public class MessageRecord extends DataSupport {
    private String userPhoneNumber;
    private String title;
    private String content;
    /**
     * time is a string, so sorting by it is textual unless its format keeps chronological order.
     */
    private String time;

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
