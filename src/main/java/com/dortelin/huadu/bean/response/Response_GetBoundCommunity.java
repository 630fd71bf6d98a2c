/*
 * Reply whose data is a list of BoundCommunity, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.BoundCommunity;
import java.util.List;

public class Response_GetBoundCommunity extends Response_Base_NoData {
    private List<BoundCommunity> data;

    public List<BoundCommunity> getData() {
        return data;
    }
}
