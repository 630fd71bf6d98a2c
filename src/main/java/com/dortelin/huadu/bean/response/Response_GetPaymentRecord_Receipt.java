/*
 * Reply whose data is a list of PaymentRecord_Receipt lines, alongside the inherited status
 * fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.PaymentRecord_Receipt;
import java.util.List;

public class Response_GetPaymentRecord_Receipt extends Response_Base_NoData {
    private List<PaymentRecord_Receipt> data;

    public List<PaymentRecord_Receipt> getData() {
        return data;
    }
}
