/*
 * Community the user is bound to on the message board: name and id strings.
 */
package com.dortelin.huadu.bean;

/**
 * 已绑定的小区（留言板）
 */
public class BoundCommunity {
    private String communityName;
    private String commId;

    public String getCommunityName() {
        return communityName;
    }

    public String getCommId() {
        return commId;
    }
}
