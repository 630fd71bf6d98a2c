/*
 * Holds an area id and name; toString returns the name only, so two areas with equal names display
 * identically.
 */
package com.dortelin.huadu.bean;

/**
 * 省/市/区；下拉框用 toString 显示名称
 */
public class ProvinceInfo {
    private String area_id;
    private String area_name;

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    @Override
    public String toString() {
        return area_name;
    }
}
