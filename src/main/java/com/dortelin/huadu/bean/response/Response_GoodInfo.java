/*
 * Reply carrying one GoodInfo as data, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.GoodInfo;

public class Response_GoodInfo extends Response_Base_NoData {
    private GoodInfo data;

    public GoodInfo getData() {
        return data;
    }
}
