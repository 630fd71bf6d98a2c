/*
 * Reply whose data is a list of BuildingInfo, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.BuildingInfo;
import java.util.List;

public class Response_GetBuildingInfo extends Response_Base_NoData {
    private List<BuildingInfo> data;

    public List<BuildingInfo> getData() {
        return data;
    }
}
