/*
 * A response whose data is a list of SubOrder entries, returned by getData().
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.SubOrder;
import java.util.List;

public class Response_SubOrderInfo extends Response_Base_NoData {
    private List<SubOrder> data;

    public List<SubOrder> getData() {
        return data;
    }
}
