/*
 * Reply whose data is a list of GoodInfo, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.GoodInfo;
import java.util.List;

public class Response_GoodInfoList extends Response_Base_NoData {
    private List<GoodInfo> data;

    public List<GoodInfo> getData() {
        return data;
    }
}
