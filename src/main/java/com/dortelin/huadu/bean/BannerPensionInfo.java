/*
 * Pension-module image with picture and link strings, plus an int f1 that chooses ad image or
 * banner.
 */
package com.dortelin.huadu.bean;

/**
 * 养老模块图片：f1 为 0 是广告图，为 1 是 banner
 */
public class BannerPensionInfo {
    /**
     * Per the class note, 0 marks an ad image and 1 a banner.
     */
    private int f1;
    private String pic;
    private String link;

    public int getF1() {
        return f1;
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
