/*
 * Home-page ad slot: ordering string, picture path, type string, product id and link, all
 * read-only strings.
 */
package com.dortelin.huadu.bean;

/**
 * 首页广告位
 */
public class Advertisement {
    /**
     * orderNum is a string, so sorting by it compares text, not numbers.
     */
    private String orderNum;
    private String picture;
    private String type;
    private String productid;
    private String link;

    public String getOrderNum() {
        return orderNum;
    }

    public String getPicture() {
        return picture;
    }

    public String getType() {
        return type;
    }

    public String getProductid() {
        return productid;
    }

    public String getLink() {
        return link;
    }
}
