/*
 * Holds one product line of an order: ids, name, picture, price, quantity, spec text, store name
 * and status.
 */
package com.dortelin.huadu.bean;

/**
 * 子订单（一件商品）
 */
public class SubOrder {
    private String id;
    /**
     * orderID and productID are ints while id is a string, so comparing them needs a conversion.
     */
    private int orderID;
    private int productID;
    private String productName;
    private String picture;
    /**
     * price is a string and number an int, so a line total needs price parsed first.
     */
    private String price;
    private int number;
    private String specInfo;
    private String store_name;
    private int status;

    public String getId() {
        return id;
    }

    public int getOrderID() {
        return orderID;
    }

    public int getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getPicture() {
        return picture;
    }

    public String getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }

    public String getSpecInfo() {
        return specInfo;
    }

    public String getStore_name() {
        return store_name;
    }

    public int getStatus() {
        return status;
    }
}
