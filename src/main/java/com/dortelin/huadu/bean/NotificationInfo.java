/*
 * Notice or push message that implements Parcelable so it can travel in a Bundle. writeToParcel
 * writes five strings in a fixed order, and the Parcel constructor reads them back in that same
 * order. CREATOR is the hook Android uses to rebuild instances. Setters let callers fill an
 * instance made with the no-arg constructor.
 */
package com.dortelin.huadu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公告/推送通知；isCheck 为 "0" 表示未读。经 Bundle 以 Parcelable 传给通知详情页
 */
public class NotificationInfo implements Parcelable {
    private String sid;
    private String title;
    private String content;
    private String time;
    private String isCheck;

    /**
     * Empty constructor for building an instance field by field through the setters.
     */
    public NotificationInfo() {
    }

    /**
     * Reads must follow writeToParcel's order exactly (sid, title, content, time, isCheck);
     * swapping two reads would put each value in the wrong field.
     */
    protected NotificationInfo(Parcel in) {
        sid = in.readString();
        title = in.readString();
        content = in.readString();
        time = in.readString();
        isCheck = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to unmarshal the class, and it must be public.
     */
    public static final Creator<NotificationInfo> CREATOR = new Creator<NotificationInfo>() {
        @Override
        public NotificationInfo createFromParcel(Parcel in) {
            return new NotificationInfo(in);
        }

        @Override
        public NotificationInfo[] newArray(int size) {
            return new NotificationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sid);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(time);
        dest.writeString(isCheck);
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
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

    /**
     * "0" means unread, as the class note says; the value is never parsed as a number here.
     */
    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }
}
