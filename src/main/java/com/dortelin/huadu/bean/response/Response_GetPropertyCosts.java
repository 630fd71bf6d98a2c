/*
 * Reply whose data is a list of PropertyCosts, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.PropertyCosts;
import java.util.List;

public class Response_GetPropertyCosts extends Response_Base_NoData {
    private List<PropertyCosts> data;

    public List<PropertyCosts> getData() {
        return data;
    }
}
