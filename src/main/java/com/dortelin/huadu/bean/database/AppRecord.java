/*
 * LitePal row storing a login name and a password, with setters for both. Extending DataSupport
 * gives each instance save and delete.
 */
package com.dortelin.huadu.bean.database;

import org.litepal.crud.DataSupport;

/**
 * 本地保存的登录信息，password 为加密后的密码
 */
public class AppRecord extends DataSupport {
    private String loginName;
    private String password;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
