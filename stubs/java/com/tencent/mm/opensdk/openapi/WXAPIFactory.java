package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk: WXAPIFactory, IWXAPI, PayReq, ...).
 * WeChat pay is a billing service and is not rebuilt here: there is no WeChat app, so the API
 * reports WeChat as not installed and sendReq sends nothing: nothing can be paid.
 *
 * Like WeChat, a request that is sent gets its reply through the app's entry activity
 * (&lt;package&gt;.wxapi.WXPayEntryActivity), started with the reply in its intent, which the
 * activity reads back with {@link IWXAPI#handleIntent}.
 *
 * TEST-ONLY switch: {@link #testPayErrCode}. Only test code may set it. null (the default): no
 * WeChat, unpaid. Otherwise WeChat counts as installed and a pay request is answered with this
 * errCode (0 paid, -1 failed, -2 cancelled).
 */
public class WXAPIFactory {

    /** TEST-ONLY: null = no WeChat (default, unpaid); else the errCode of the pay reply. */
    public static Integer testPayErrCode = null;

    private static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                return testPayErrCode != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) return false;
                Intent reply = new Intent();
                reply.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                reply.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reply.putExtra(EXTRA_ERRCODE, testPayErrCode.intValue());
                context.startActivity(reply);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) return false;
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
