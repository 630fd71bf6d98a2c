package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's BaseResp (WeChat's reply to a request). errCode: 0 success,
 * -1 error, -2 cancelled by the user. See {@link com.tencent.mm.opensdk.openapi.WXAPIFactory}.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
