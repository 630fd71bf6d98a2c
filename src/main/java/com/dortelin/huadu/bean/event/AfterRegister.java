/*
 * Carries the registered login name, fixed at construction, with no setter.
 */
package com.dortelin.huadu.bean.event;

/**
 * 注册完成，带回注册的手机号（即登录名）
 */
public class AfterRegister {
    private String loginName;

    public AfterRegister(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginName() {
        return loginName;
    }
}
