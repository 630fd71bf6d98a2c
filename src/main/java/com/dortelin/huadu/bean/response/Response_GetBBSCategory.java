/*
 * Reply whose data is a list of BBSCategory, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.BBSCategory;
import java.util.List;

public class Response_GetBBSCategory extends Response_Base_NoData {
    private List<BBSCategory> data;

    public List<BBSCategory> getData() {
        return data;
    }
}
