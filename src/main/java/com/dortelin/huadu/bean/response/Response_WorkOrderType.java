/*
 * A response whose data is a list of WorkOrderType entries, read through getData().
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.WorkOrderType;
import java.util.List;

public class Response_WorkOrderType extends Response_Base_NoData {
    private List<WorkOrderType> data;

    public List<WorkOrderType> getData() {
        return data;
    }
}
