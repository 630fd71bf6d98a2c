/*
 * Reply carrying a single ServiceRecordDetail as data, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.ServiceRecordDetail;

public class Response_GetServiceRecordDetail extends Response_Base_NoData {
    private ServiceRecordDetail data;

    public ServiceRecordDetail getData() {
        return data;
    }
}
