package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay client SDK's PayTask (com.alipay.sdk.app.PayTask), which hands an
 * order to the Alipay app and blocks until the payment ends. Alipay is a billing service and is
 * not rebuilt here: pay() cannot take money and answers, in Alipay's result-string form, that the
 * order was not paid (resultStatus 4000, "订单支付失败").
 *
 * TEST-ONLY switch: {@link #testResultStatus}. Only test code may set it (e.g. "9000" to answer
 * paid, "8000" processing, "6001" cancelled); it defaults to "4000", unpaid.
 */
public class PayTask {

    /** TEST-ONLY: the resultStatus pay() answers. Default "4000" (unpaid). */
    public static String testResultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /**
     * @param orderInfo        the signed order string from the server
     * @param isShowPayLoading whether Alipay shows its loading view (nothing to show here)
     * @return resultStatus={..};result={..};memo={..}
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = testResultStatus;
        boolean paid = "9000".equals(status);
        return "resultStatus={" + status + "};result={" + (paid ? orderInfo + "&success=\"true\"" : "")
                + "};memo={" + (paid ? "" : "订单未支付") + "}";
    }
}
