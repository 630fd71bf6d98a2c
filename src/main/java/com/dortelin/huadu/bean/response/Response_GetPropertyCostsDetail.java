/*
 * Reply carrying a single PropertyCosts as data, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.PropertyCosts;

public class Response_GetPropertyCostsDetail extends Response_Base_NoData {
    private PropertyCosts data;

    public PropertyCosts getData() {
        return data;
    }
}
