/*
 * A string data reply with the same shape as Response_Base, declared separately.
 */
package com.dortelin.huadu.bean.response;

public class Response_GetWebInfo extends Response_Base_NoData {
    private String data;

    public String getData() {
        return data;
    }
}
