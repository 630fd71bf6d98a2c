/*
 * Property company bound to the user: id and name strings.
 */
package com.dortelin.huadu.bean;

/**
 * 用户绑定的物业公司
 */
public class CompanyInfo {
    private String companyId;
    private String companyName;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
