/*
 * Adds a string data field to the inherited status code, success and message.
 */
package com.dortelin.huadu.bean.response;

/**
 * data 为字符串的返回（支付串、头像地址等）
 */
public class Response_Base extends Response_Base_NoData {
    private String data;

    public String getData() {
        return data;
    }
}
