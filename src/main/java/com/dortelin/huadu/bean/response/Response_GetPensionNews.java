/*
 * Reply whose data is a list of PensionNewsInfo, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.PensionNewsInfo;
import java.util.List;

public class Response_GetPensionNews extends Response_Base_NoData {
    private List<PensionNewsInfo> data;

    public List<PensionNewsInfo> getData() {
        return data;
    }
}
