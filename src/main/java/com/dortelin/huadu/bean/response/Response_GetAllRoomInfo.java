/*
 * Reply whose data is a list of AllRoomInfo, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.AllRoomInfo;
import java.util.List;

public class Response_GetAllRoomInfo extends Response_Base_NoData {
    private List<AllRoomInfo> data;

    public List<AllRoomInfo> getData() {
        return data;
    }
}
