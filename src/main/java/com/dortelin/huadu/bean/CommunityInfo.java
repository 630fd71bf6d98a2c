/*
 * Community record: id and name strings.
 */
package com.dortelin.huadu.bean;

/**
 * 小区
 */
public class CommunityInfo {
    private String communityId;
    private String communityName;

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }
}
