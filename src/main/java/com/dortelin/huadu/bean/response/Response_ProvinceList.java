/*
 * Reply whose data is a list of ProvinceInfo areas, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.ProvinceInfo;
import java.util.List;

public class Response_ProvinceList extends Response_Base_NoData {
    private List<ProvinceInfo> data;

    public List<ProvinceInfo> getData() {
        return data;
    }
}
