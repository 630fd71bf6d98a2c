/*
 * Reply whose data is a list of ServiceRecord, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.ServiceRecord;
import java.util.List;

public class Response_GetServiceRecord extends Response_Base_NoData {
    private List<ServiceRecord> data;

    public List<ServiceRecord> getData() {
        return data;
    }
}
