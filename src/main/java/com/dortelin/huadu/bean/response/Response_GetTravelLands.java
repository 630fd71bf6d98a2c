/*
 * Reply whose data is a list of TravelLandsInfo tiers, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.TravelLandsInfo;
import java.util.List;

public class Response_GetTravelLands extends Response_Base_NoData {
    private List<TravelLandsInfo> data;

    public List<TravelLandsInfo> getData() {
        return data;
    }
}
