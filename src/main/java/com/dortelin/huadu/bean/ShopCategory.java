/*
 * Holds a shop category's id, name and picture string, read-only with no setters.
 */
package com.dortelin.huadu.bean;

/**
 * 商品分类
 */
public class ShopCategory {
    private String id;
    private String name;
    private String picture;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }
}
