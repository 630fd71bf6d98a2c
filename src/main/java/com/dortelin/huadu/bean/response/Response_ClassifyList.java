/*
 * Reply whose data is a list of Classify, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.Classify;
import java.util.List;

public class Response_ClassifyList extends Response_Base_NoData {
    private List<Classify> data;

    public List<Classify> getData() {
        return data;
    }
}
