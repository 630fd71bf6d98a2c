package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat open SDK's IWXAPI. See {@link WXAPIFactory} for what this stand-in does.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /**
     * Hands the request to WeChat; false when it could not be sent.
     */
    boolean sendReq(BaseReq req);

    /**
     * Reads WeChat's reply from the intent that started the app's entry activity and passes it to
     * the handler; false when the intent carries no reply.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
