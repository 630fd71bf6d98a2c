/*
 * Read-only product record, also used for a single spec of a product, as the class note says. It
 * holds ids, name, price, image path, jingle and store fields as strings, with stock as an int.
 */
package com.dortelin.huadu.bean;

/**
 * 商品（或商品的一个规格）：列表、详情和规格校验的返回都用它
 */
public class GoodInfo {
    private String goods_id;
    private String goods_name;
    /**
     * A string, not a number; the list adapter shows it after a ￥ sign without reformatting.
     */
    private String goods_price;
    /**
     * Relative path that the list adapter appends to the server base to build the cover URL.
     */
    private String goods_image;
    private String goods_jingle;
    /**
     * The only numeric field, so stock checks can compare it directly without parsing.
     */
    private int goods_storage;
    private String store_id;
    private String store_name;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_jingle() {
        return goods_jingle;
    }

    public int getGoods_storage() {
        return goods_storage;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }
}
