/*
 * Home banner: picture path and link string.
 */
package com.dortelin.huadu.bean;

/**
 * 首页 banner
 */
public class BannerInfo {
    private String pic;
    private String link;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
