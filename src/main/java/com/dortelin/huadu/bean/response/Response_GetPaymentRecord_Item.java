/*
 * Reply whose data is a list of PaymentRecord_Item fee lines, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.PaymentRecord_Item;
import java.util.List;

public class Response_GetPaymentRecord_Item extends Response_Base_NoData {
    private List<PaymentRecord_Item> data;

    public List<PaymentRecord_Item> getData() {
        return data;
    }
}
