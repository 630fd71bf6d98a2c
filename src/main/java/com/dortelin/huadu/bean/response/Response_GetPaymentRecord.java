/*
 * Reply whose data is a list of PaymentRecord, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.PaymentRecord;
import java.util.List;

public class Response_GetPaymentRecord extends Response_Base_NoData {
    private List<PaymentRecord> data;

    public List<PaymentRecord> getData() {
        return data;
    }
}
