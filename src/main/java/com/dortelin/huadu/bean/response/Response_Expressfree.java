/*
 * Same shape as Response_Base, but it extends Response_Base_NoData directly.
 */
package com.dortelin.huadu.bean.response;

/**
 * 运费
 */
public class Response_Expressfree extends Response_Base_NoData {
    private String data;

    public String getData() {
        return data;
    }
}
