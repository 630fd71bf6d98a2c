/*
 * Runs an Alipay payment for an activity. doPay hands the order string to PayTask on a new thread
 * and posts the raw result back to the main looper. There it is parsed with AliPayResult, and its
 * resultStatus is routed to one of the four callback methods, so the callback runs on the main
 * thread.
 */
package com.dortelin.huadu.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付
 *
 * 用法：new AlipayPayUtil(activity, 后台返回的支付参数, 回调).doPay()
 */
public class AlipayPayUtil {
    private static final String TAG = "AlipayPayUtil";

    private Activity activity;
    private String payParam;
    private AlipayResultCallBack callBack;

    public interface AlipayResultCallBack {
        /**
         * 支付成功（9000）
         */
        void onSuccess();

        /**
         * 支付处理中（8000），结果以后台为准
         */
        void onDealing();

        /**
         * 支付失败
         *
         * @param error_code 支付宝返回的resultStatus，无法读取时为0
         */
        void onError(int error_code);

        /**
         * 用户取消支付（6001）
         */
        void onCancel();
    }

    public AlipayPayUtil(Activity activity, String payParam, AlipayResultCallBack callBack) {
        this.activity = activity;
        this.payParam = payParam;
        this.callBack = callBack;
    }

    /**
     * 调起支付宝支付。PayTask.pay会阻塞直到支付结束，所以在子线程中调用，结果回到主线程通知回调
     */
    public void doPay() {
        // The Handler is bound to the main looper here, so the result post lands on the UI thread
        // whichever thread runs the payment.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread until the payment ends; a blocking call here keeps the
                // UI thread free.
                final String rawResult = new PayTask(activity).pay(payParam, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(new AliPayResult(rawResult));
                    }
                });
            }
        }).start();
    }

    /**
     * The status text is compared exactly, so "9000" succeeds, while a missing status or text with
     * extra characters falls through to the error branch.
     */
    private void onPayResult(AliPayResult payResult) {
        Log.d(TAG, payResult.toString());
        String status = payResult.getResultStatus();
        if ("9000".equals(status)) {
            callBack.onSuccess();
        } else if ("8000".equals(status)) {
            callBack.onDealing();
        } else if ("6001".equals(status)) {
            callBack.onCancel();
        } else {
            // Any other status becomes an error code. For example, 4000 gives onError(4000). A
            // null or non-numeric status makes parseInt throw NumberFormatException, so the code
            // stays 0.
            int code = 0;
            try {
                code = Integer.parseInt(status);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            callBack.onError(code);
        }
    }
}
