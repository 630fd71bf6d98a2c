/*
 * Holds the logged-in user's id, name, phone and two avatar strings.
 */
package com.dortelin.huadu.bean;

/**
 * 当前登录用户
 */
public class UserInfo {
    private String userId;
    private String userName;
    private String mobilePhone;
    private String member_avatar;
    /**
     * url_avatar alone has a setter, so a new avatar can be stored without replacing the whole
     * user object.
     */
    private String url_avatar;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getUrl_avatar() {
        return url_avatar;
    }

    public void setUrl_avatar(String url_avatar) {
        this.url_avatar = url_avatar;
    }
}
