package com.dortelin.huadu.bean;

/**
 * 小区
 */
public class CommunityInfo {
    private String communityName;

    public String getCommunityName() {
        return communityName;
    }
}
