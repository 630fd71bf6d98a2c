/*
 * Receives WeChat's callback intent and lets the shared WechatPayUtil API decode it. It forwards
 * the payment result code to WechatPayUtil.onResp and then closes.
 */
package com.dortelin.huadu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dortelin.huadu.utils.WechatPayUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果页：微信支付结束后启动本页（包名.wxapi.WXPayEntryActivity），把结果交给WechatPayUtil后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleResult(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns the latest callback.
        setIntent(intent);
        handleResult(intent);
    }

    private void handleResult(Intent intent) {
        // Closes at once when init has not run yet or when handleIntent returns false.
        if (WechatPayUtil.getInstance() == null || !WechatPayUtil.getInstance().getWXApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // getInstance is non-null here, because the intent only reaches this handler through that
        // instance's handleIntent.
        WechatPayUtil.getInstance().onResp(resp.errCode);
        finish();
    }
}
