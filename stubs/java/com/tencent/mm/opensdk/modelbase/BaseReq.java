package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's BaseReq (a request the app sends to WeChat). See
 * {@link com.tencent.mm.opensdk.openapi.WXAPIFactory} for what this stand-in does.
 */
public abstract class BaseReq {
}
