/*
 * Carries both payment forms: aliParam sits at the top level beside data, and nothing here ensures
 * either one is set.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.WechatPayParam;

public class Response_GetPayParam extends Response_Base_NoData {
    private WechatPayParam data;//微信支付参数
    private String aliParam;//支付宝支付串

    public WechatPayParam getData() {
        return data;
    }

    public String getAliParam() {
        return aliParam;
    }
}
