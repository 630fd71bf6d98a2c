/*
 * Carries the mobile number, fixed at construction, with a getter only.
 */
package com.dortelin.huadu.bean.event;

/**
 * 重置密码完成，带回手机号（即登录名）
 */
public class AfterResetPassword {
    private String mobile;

    public AfterResetPassword(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
