/*
 * Serializable shipping-address record, so a whole address can be put into an Intent or Bundle. It
 * holds recipient name, phone, area text, street address, province, city and area ids, and a
 * string default flag. All fields are read-only strings.
 */
package com.dortelin.huadu.bean;

import java.io.Serializable;

/**
 * 收货地址；isdefault 为 "y" 是默认地址
 */
public class AddressInfo implements Serializable {
    private String id;
    private String true_name;
    private String mob_phone;
    private String area_info;
    private String address;
    /**
     * Kept as a string rather than a boolean; per the class note, "y" marks the default address.
     */
    private String isdefault;
    /**
     * Ids for province, city and area come alongside area_info, which holds the same place as
     * display text.
     */
    private String province_id;
    private String city_id;
    private String area_id;

    public String getId() {
        return id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getMob_phone() {
        return mob_phone;
    }

    public String getArea_info() {
        return area_info;
    }

    public String getAddress() {
        return address;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getArea_id() {
        return area_id;
    }
}
