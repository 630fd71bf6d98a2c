/*
 * Reply whose data is a list of RoomInfo, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.RoomInfo;
import java.util.List;

public class Response_GetRoomInfo extends Response_Base_NoData {
    private List<RoomInfo> data;

    public List<RoomInfo> getData() {
        return data;
    }
}
