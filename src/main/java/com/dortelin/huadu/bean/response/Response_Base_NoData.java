/*
 * Common reply base that subclasses extend by adding data. Its fields have getters only; an unset
 * statusCode reads 0 and success reads false.
 */
package com.dortelin.huadu.bean.response;

/**
 * 服务器返回的基本结构：状态码、是否成功、提示信息。带数据的返回类继承它并加上 data。
 */
public class Response_Base_NoData {
    private int statusCode;
    private boolean success;
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
