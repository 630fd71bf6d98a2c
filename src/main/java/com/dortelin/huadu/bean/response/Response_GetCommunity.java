/*
 * Reply whose data is a list of CommunityInfo, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.CommunityInfo;
import java.util.List;

public class Response_GetCommunity extends Response_Base_NoData {
    private List<CommunityInfo> data;

    public List<CommunityInfo> getData() {
        return data;
    }
}
