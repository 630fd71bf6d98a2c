/*
 * Holds a single picture url, exposed read-only through getUrl.
 */
package com.dortelin.huadu.adapter;

/**
 * 图片条目
 */
public class RequestPictureList {
    private String url;

    public String getUrl() {
        return url;
    }
}
