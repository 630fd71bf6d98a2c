/*
 * Does not extend Response_Base_NoData and uses getSuccess rather than isSuccess, so it has to be
 * handled separately.
 */
package com.dortelin.huadu.bean.response;

/**
 * 养老模块提交结果（登记、应聘）
 */
public class Response_CommitResult {
    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
