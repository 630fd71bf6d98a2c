/*
 * Property company choice offered when adding a house: id and display name.
 */
package com.dortelin.huadu.bean;

/**
 * 可选的物业公司（添加房屋时）
 */
public class AllCompanyInfo {
    private String companyId;
    private String name;

    public String getCompanyId() {
        return companyId;
    }

    public String getName() {
        return name;
    }
}
