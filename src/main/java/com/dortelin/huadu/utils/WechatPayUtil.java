/*
 * Keeps one process-wide WeChat API handle together with the callback of the payment in progress.
 * init replaces the instance with one registered for the given appId. doPay stores the callback
 * and sends a PayReq built from the server's parameters. WXPayEntryActivity later hands the result
 * code to onResp, which reports it once and drops the callback. getInstance returns null until
 * init has run.
 */
package com.dortelin.huadu.utils;

import android.content.Context;

import com.dortelin.huadu.bean.WechatPayParam;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 *
 * 用法：WechatPayUtil.init(context, appId); WechatPayUtil.getInstance().doPay(后台返回的支付参数, 回调)
 * 微信的支付结果回到 wxapi.WXPayEntryActivity，由它调用onResp通知回调
 */
public class WechatPayUtil {
    /**
     * 未安装微信或微信版本过低
     */
    public static final int NO_OR_LOW_WX = 1;
    /**
     * 支付失败
     */
    public static final int ERROR_PAY = 2;

    private static WechatPayUtil instance;

    private IWXAPI wxApi;
    private WXPayResultCallBack callBack;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    private WechatPayUtil(Context context, String appId) {
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(appId);
    }

    /**
     * 用后台支付参数中的appId初始化，每次支付前调用
     */
    public static void init(Context context, String appId) {
        // The application context is kept, so the static instance does not hold on to an activity.
        instance = new WechatPayUtil(context.getApplicationContext(), appId);
    }

    public static WechatPayUtil getInstance() {
        return instance;
    }

    public IWXAPI getWXApi() {
        return wxApi;
    }

    /**
     * 调起微信支付
     */
    public void doPay(WechatPayParam param, WXPayResultCallBack callBack) {
        // The callback is stored before the checks so onResp can reach it. A later doPay replaces
        // any callback that was not yet answered.
        this.callBack = callBack;
        if (!wxApi.isWXAppInstalled()) {
            callBack.onError(NO_OR_LOW_WX);
            return;
        }
        PayReq req = new PayReq();
        req.appId = param.getAppid();
        req.partnerId = param.getPartnerid();
        req.prepayId = param.getPrepayid();
        req.packageValue = param.getPackageValue();
        req.nonceStr = param.getNoncestr();
        req.timeStamp = param.getTimestamp();
        req.sign = param.getSign();
        // When sendReq returns false, the request was not accepted, so the error is reported here
        // at once.
        if (!wxApi.sendReq(req)) {
            callBack.onError(ERROR_PAY);
        }
    }

    /**
     * 微信返回的支付结果：0 成功，-2 用户取消，其他为失败
     */
    public void onResp(int errCode) {
        // A result that arrives with no pending callback is ignored, for example a second result
        // after one was already reported.
        if (callBack == null) return;
        if (errCode == 0) {
            callBack.onSuccess();
        } else if (errCode == -2) {
            callBack.onCancel();
        } else {
            callBack.onError(ERROR_PAY);
        }
        // Cleared so a repeated result cannot notify the same caller twice.
        callBack = null;
    }
}
